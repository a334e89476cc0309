package driver.cunniao.cn.model;

public interface IScanLinelModel {
    void getCustomerId(String id, String LineId, int pageNumber, int pageSize);
}
