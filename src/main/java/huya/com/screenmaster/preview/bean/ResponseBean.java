package huya.com.screenmaster.preview.bean;

import java.io.Serializable;

/**
 * A server answer as the response converter hands it on: code, message and the decrypted data.
 */
public class ResponseBean<T> implements Serializable {

    private String code;

    private String message;

    private T data;

    public T getData() {
        return data;
    }
}
