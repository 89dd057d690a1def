package huya.com.libcommon.eventbus.entity;

/**
 * 消息传递封装类
 *
 * @see EventBus
 */
public class EventCenter<T> {
    /** Event type 事件寡类型 */
    private int code = -1;
    /** Event data 事件数据,类型T */
    private T data;

    /**
     * constructor method 构造函数
     * @param code code data
     */
    public EventCenter(int code) {
        // data stays null until setData fills it.
        this(code, null);
    }

    /**
     * constructor method 构造函数
     * @param code code data
     * @param data the data T
     */
    public EventCenter(int code, T data) {
        // code is always set here, so the -1 field default is never seen.
        this.code = code;
        this.data = data;
    }

    /** get code 获取code */
    public int getCode() {
        return this.code;
    }

    /**设置事件data数据 */
    public void setData(T data) {
        this.data = data;
    }
    /**  获取事件data数据 */
    public T getData() {
        return this.data;
    }

}
