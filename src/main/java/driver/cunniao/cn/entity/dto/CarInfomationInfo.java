/*
 * Carries the two option lists for vehicle type and vehicle length; each entry is a CarDesInfo
 * that wraps one display name.
 */
package driver.cunniao.cn.entity.dto;

import java.util.List;

/**
 * 车型、车长选项
 */
public class CarInfomationInfo {
    private List<CarDesInfo> carModels;
    private List<CarDesInfo> carLength;

    public List<CarDesInfo> getCarModels() {
        return carModels;
    }

    public List<CarDesInfo> getCarLength() {
        return carLength;
    }

    public static class CarDesInfo {
        private String name;

        public CarDesInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the bare name, so converting an entry to a string gives just that name.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
