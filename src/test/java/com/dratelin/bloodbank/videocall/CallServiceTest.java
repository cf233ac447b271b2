/*
 * Exercises CallService through its SinchServiceInterface binder. start() sets up the service,
 * registers a StartFailedListener that appends to reports, and starts the client with a user name.
 * open() launches CallScreenActivity with a given intent. The first two tests check the started
 * and failed outcomes. The last two check that the call screen shows the remote user and state of
 * a call placed locally or named in a push payload, and that hang-up ends it.
 */
package com.dratelin.bloodbank.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The call client starts or fails, audio calls get ids, the call screen shows a placed or pushed call and hangs up. */
@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {

    /**
     * JUnit creates a new instance for each test method, so every test begins with an empty report
     * list.
     */
    private final List<String> reports = new ArrayList<>();

    @Test
    public void startedClientReportsStartedAndPlacesAudioCall() {
        CallService.SinchServiceInterface sinch = start("Rahim");

        // A single "started" report shows the listener fired once and never reported failure.
        assertEquals("[started]", reports.toString());
        assertTrue(sinch.isStarted());
        assertEquals("Rahim", sinch.getUserName());
        Call call = sinch.callUserAudeo("Karim");
        assertNotNull(call.getCallId());
        // The returned id is the key getCall uses, so the lookup yields the same Call object.
        assertSame(call, sinch.getCall(call.getCallId()));
    }

    @Test
    public void clientWithoutNameReportsFailedAndIsDropped() {
        // An empty user name is the failure case. The listener reports "failed", and the binder
        // then reports neither started nor a user name.
        CallService.SinchServiceInterface sinch = start("");

        assertEquals("[failed]", reports.toString());
        assertFalse(sinch.isStarted());
        assertNull(sinch.getUserName());
    }

    @Test
    public void callScreenShowsCallAndHangsItUp() {
        CallService.SinchServiceInterface sinch = (CallService.SinchServiceInterface) AppTestSupport.bindCallService().onBind(null);
        sinch.startClient("Rahim");
        AppTestSupport.idle();
        Call call = sinch.callUserAudeo("Karim");

        // The screen gets only the call id in the CALL_ID extra. From it the screen shows the
        // callee and the state name, INITIATING before any answer.
        CallScreenActivity screen = open(new Intent().putExtra(CallService.CALL_ID, call.getCallId()));
        assertEquals("Karim", ((TextView) screen.findViewById(R.id.remoteUser)).getText().toString());
        assertEquals("INITIATING", ((TextView) screen.findViewById(R.id.callState)).getText().toString());
        screen.findViewById(R.id.hangupButton).performClick();
        assertEquals(CallState.ENDED, call.getState());
        // Hang-up both ends the call and finishes the screen.
        assertTrue(screen.isFinishing());

        // An id with no matching call leaves nothing to show, so the screen finishes at once.
        assertTrue(open(new Intent().putExtra(CallService.CALL_ID, "no-such-call")).isFinishing());
    }

    @Test
    public void callScreenFromPushStartsClientAndShowsThePushedCall() {
        // This test never calls startClient. The user name checked after opening the screen is the
        // signed-in phone number, so the screen itself started the client with it.
        AppTestSupport.signIn("u1", "+8801700000001", "Rahim");
        CallService.SinchServiceInterface sinch = (CallService.SinchServiceInterface) AppTestSupport.bindCallService().onBind(null);
        // In the push payload, "sinch" maps to the call id and "caller" to the name shown as the
        // remote user.
        HashMap<String, String> data = new HashMap<>();
        data.put("sinch", "call-7");
        data.put("caller", "Karim");
        NotificationCallVo push = new NotificationCallVo();
        push.setData(data);

        CallScreenActivity screen = open(new Intent().putExtra(Constants.PARCELABLE, push));
        assertEquals("+8801700000001", sinch.getUserName());
        assertEquals("Karim", ((TextView) screen.findViewById(R.id.remoteUser)).getText().toString());
        assertEquals("INITIATING", ((TextView) screen.findViewById(R.id.callState)).getText().toString());
        screen.findViewById(R.id.hangupButton).performClick();
        // The pushed call is found by the id from the payload, call-7, and hang-up has ended it.
        assertEquals(CallState.ENDED, sinch.getCall("call-7").getState());
    }

    private CallService.SinchServiceInterface start(String userName) {
        // Robolectric.setupService creates the service and runs onCreate; onBind then hands back
        // the binder, cast to SinchServiceInterface.
        CallService service = Robolectric.setupService(CallService.class);
        CallService.SinchServiceInterface sinch = (CallService.SinchServiceInterface) service.onBind(new Intent());
        sinch.setStartListener(new CallService.StartFailedListener() {
            public void onStartFailed(SinchError error) { reports.add("failed"); }
            public void onStarted() { reports.add("started"); }
        });
        sinch.startClient(userName);
        AppTestSupport.idle();
        return sinch;
    }

    private static CallScreenActivity open(Intent intent) {
        // setClass sets the component, so Robolectric builds CallScreenActivity with this intent
        // and its extras.
        intent.setClass(RuntimeEnvironment.getApplication(), CallScreenActivity.class);
        CallScreenActivity screen = Robolectric.buildActivity(CallScreenActivity.class, intent).setup().get();
        AppTestSupport.idle();
        return screen;
    }
}
