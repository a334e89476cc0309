/*
 * Vehicle list response that extends BaseResponse; Data holds one list of Car entries and one list
 * of Trailer entries. Car adds nothing to RequestSaveCar, so a fetched vehicle has the same shape
 * as the save request and can be passed wherever a RequestSaveCar is expected. Trailer is a
 * separate Serializable record whose fields are all strings: plate, colour code, frame number,
 * model, owner, use property, institution, dates, weights, and transport and licence documents.
 */
package driver.cunniao.cn.entity.response;

import driver.cunniao.cn.entity.BaseResponse;
import driver.cunniao.cn.entity.request.RequestSaveCar;

import java.io.Serializable;
import java.util.List;

public class CarInfoResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Either list is null when the response carries none, so check each one before iterating.
     */
    public static class Data implements Serializable {
        private List<Car> car;
        private List<Trailer> trailer;

        public List<Car> getCar() {
            return car;
        }

        public List<Trailer> getTrailer() {
            return trailer;
        }
    }

    /**
     * 车辆信息，字段同保存车辆的请求
     */
    public static class Car extends RequestSaveCar {
    }

    /**
     * Trailer has getters only, so every field is null unless filled from outside the class.
     */
    public static class Trailer implements Serializable {
        private String id;
        private String trailerNo;
        private String trailerColor;//1蓝牌 2黄牌 3绿牌
        private String carNo;//车架号
        private String carModel;
        private String carOwner;
        private String useProperty;
        private String institution;
        /**
         * Registration and issue dates are unparsed strings, and the class does no date checking.
         */
        private String registerDate;
        private String issueDate;
        private String loadWeight;//千克
        private String maxWeight;//千克
        /**
         * roadTransport, its time and its image are three separate strings, and nothing here keeps
         * them consistent.
         */
        private String roadTransport;
        private String roadTransportTime;
        private String roadTransportImage;
        private String drivingLicenseImage;

        public String getId() {
            return id;
        }

        public String getTrailerNo() {
            return trailerNo;
        }

        public String getTrailerColor() {
            return trailerColor;
        }

        public String getCarNo() {
            return carNo;
        }

        public String getCarModel() {
            return carModel;
        }

        public String getCarOwner() {
            return carOwner;
        }

        public String getUseProperty() {
            return useProperty;
        }

        public String getInstitution() {
            return institution;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public String getIssueDate() {
            return issueDate;
        }

        public String getLoadWeight() {
            return loadWeight;
        }

        public String getMaxWeight() {
            return maxWeight;
        }

        public String getRoadTransport() {
            return roadTransport;
        }

        public String getRoadTransportTime() {
            return roadTransportTime;
        }

        public String getRoadTransportImage() {
            return roadTransportImage;
        }

        public String getDrivingLicenseImage() {
            return drivingLicenseImage;
        }
    }
}
