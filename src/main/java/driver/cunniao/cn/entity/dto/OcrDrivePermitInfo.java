/*
 * Holds vehicle licence recognition output split into a front part (plate, VIN, owner, dates, use
 * property, vehicle type) and a back part (issuing authority, weights, energy label, overall
 * dimensions). Each part is a separate nested object and either may be null, so check the outer
 * getter before reading its fields. Every value is a string, including weights and dimensions.
 */
package driver.cunniao.cn.entity.dto;

/**
 * 行驶证识别结果
 */
public class OcrDrivePermitInfo {
    private InfoPositive info_Positive;
    private InfoNegative info_negative;

    public InfoPositive getInfo_Positive() {
        return info_Positive;
    }

    public InfoNegative getInfo_negative() {
        return info_negative;
    }

    public static class InfoPositive {
        private String carNumber;
        private String vin;
        private String owner;
        private String register_date;
        private String issue_date;
        private String use_Property;
        private String carType;

        public String getCarNumber() {
            return carNumber;
        }

        public String getVin() {
            return vin;
        }

        public String getOwner() {
            return owner;
        }

        public String getRegister_date() {
            return register_date;
        }

        public String getIssue_date() {
            return issue_date;
        }

        public String getUse_Property() {
            return use_Property;
        }

        public String getCarType() {
            return carType;
        }
    }

    /**
     * The back part has the class's only setter, for the issuing authority, so that one value can
     * be replaced after recognition.
     */
    public static class InfoNegative {
        private String licenceIssuingAuthority;
        /**
         * Gross and load weights stay as text, and no unit is recorded here, so any numeric use
         * must parse them first.
         */
        private String cross_weight;
        private String load_weight;
        private String energyLabel;
        private String overall_dimension;

        public String getLicenceIssuingAuthority() {
            return licenceIssuingAuthority;
        }

        public void setLicenceIssuingAuthority(String licenceIssuingAuthority) {
            this.licenceIssuingAuthority = licenceIssuingAuthority;
        }

        public String getCross_weight() {
            return cross_weight;
        }

        public String getLoad_weight() {
            return load_weight;
        }

        public String getEnergyLabel() {
            return energyLabel;
        }

        public String getOverall_dimension() {
            return overall_dimension;
        }
    }
}
