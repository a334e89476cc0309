package driver.cunniao.cn.entity.event;

/**
 * 新消息通知：运单列表刷新
 */
public class NewMessageEvent {
}
