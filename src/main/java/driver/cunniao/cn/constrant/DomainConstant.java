/*
 * Holds DEV-suffixed counterparts of the Url host and two of its protocol page addresses.
 */
package driver.cunniao.cn.constrant;

public class DomainConstant {


    String HTTP_ADDRESS_DEV ="http://cms-test.example/";


    String USER_AGREEMENT_DEV = "http://protocol-test.example/#/regAgreement";


    String ZUS_USERPROTOCOL_DEV = "http://protocol-test.example/#/xieyi";
}
