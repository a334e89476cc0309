/*
 * Declares sending a code to an account and the four-parameter check, both implemented by
 * BankStepTwoModelImp.
 */
package driver.cunniao.cn.model;

import driver.cunniao.cn.entity.request.RequestFourParamsCheck;

public interface IBankStepTwoModel {
    void getCode(String account);
    void fourParamsCheck(RequestFourParamsCheck requestBankInfo);
}
