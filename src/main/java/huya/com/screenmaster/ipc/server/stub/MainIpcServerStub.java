/*
 * Declares cross-process calls to the server at the ServerUri content URI: a pano image's start
 * rotations by id, and preference reads by preference name and key.
 */
package huya.com.screenmaster.ipc.server.stub;

import huya.com.screenmaster.ipc.annotation.ServerUri;

@ServerUri("content://huya.com.screenmaster.ipc.server.MainIpcServer")
public interface MainIpcServerStub {

    Integer getPanoImageInitRotationX(Integer imgId);

    Integer getPanoImageInitRotationY(Integer imgId);

    Boolean getPreferenceBoolean(String preferenceName, String key);

    Integer getPreferenceInt(String preferenceName, String key, Integer defValue);

    String getPreferenceString(String preferenceName, String key);

}
