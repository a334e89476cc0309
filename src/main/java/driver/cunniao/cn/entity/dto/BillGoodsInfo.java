/*
 * Holds the goods details of one waybill: name, count, weight, volume, damage rules, loading and
 * unloading weights, price and two rule codes. Values are strings except the two int codes. Only
 * id and eliminatePrice have setters; every other field is read through its getter.
 */
package driver.cunniao.cn.entity.dto;

/**
 * 运单货物
 */
public class BillGoodsInfo {
    private String goodsName;
    private String goodsNum;
    private String goodsWeight;//千克
    private String goodsVolume;
    private String damageCargoRules;
    private String loadingWeight;
    private String unloadingWeight;
    /**
     * id and eliminatePrice are the only fields that can be changed on an existing instance.
     */
    private String id;
    private String eliminatePrice;
    /**
     * These are primitive ints, so an unset value reads as 0, which cannot be told apart from an
     * explicit 0.
     */
    private int billingRules;
    private int settleWeightBasis;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public String getGoodsVolume() {
        return goodsVolume;
    }

    public String getDamageCargoRules() {
        return damageCargoRules;
    }

    public String getLoadingWeight() {
        return loadingWeight;
    }

    public String getUnloadingWeight() {
        return unloadingWeight;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEliminatePrice() {
        return eliminatePrice;
    }

    public void setEliminatePrice(String eliminatePrice) {
        this.eliminatePrice = eliminatePrice;
    }

    public int getBillingRules() {
        return billingRules;
    }

    public int getSettleWeightBasis() {
        return settleWeightBasis;
    }
}
