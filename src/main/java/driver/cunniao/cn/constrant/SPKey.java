/*
 * Holds key strings for values such as address, password, coordinates, phone, token and scan
 * permission flags. Two keys with the same text could not be told apart.
 */
package driver.cunniao.cn.constrant;

public interface SPKey {
    String ADDRESS = "address";
    String ADDRESS_INFO = "address_info";
    String PASSWORD = "password";
    String LAT = "lat";
    String LON = "lon";
    String PHONE_NUM = "phone";

    String TOKEN = "token";
    String USER_PRIVATE = "user_private";
    String USERPORTOCOL ="userportocol";
    String SHOW_UPDATE = "show_update";

    String IS_ALLOW_ALBUM_SCAN_QRCODE = "isScanCodeAlbumShow";
    String IS_ALLOW_CAMERA_SCAN_QRCODE = "isAllowCameraScanQRCode";
}
