/*
 * Declares the single card-binding call; BankStepThreeModelImp implements it with a caller-built
 * RequeBindBank.
 */
package driver.cunniao.cn.model;

import driver.cunniao.cn.entity.request.RequeBindBank;

public interface IBankStepThreeModel {
    void bindBankCard(RequeBindBank bankInfo);
}
