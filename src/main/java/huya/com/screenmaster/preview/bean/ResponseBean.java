package huya.com.screenmaster.preview.bean;

import java.io.Serializable;

/**
 * A server answer as the response converter hands it on; the preview reads only its decrypted
 * data.
 */
public class ResponseBean<T> implements Serializable {

    private T data;

    public T getData() {
        return data;
    }
}
