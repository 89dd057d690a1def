/*
 * Event with an integer code and an optional Boolean payload, both passed straight to EventCenter.
 */
package huya.com.screenmaster.setting.event;

import huya.com.libcommon.eventbus.entity.EventCenter;

public class VoiceRefreshEvent extends EventCenter<Boolean> {


    public VoiceRefreshEvent(int eventCode){
        super(eventCode);
    }

    public VoiceRefreshEvent(int eventCode,Boolean data){
        super(eventCode,data);
    }
}
