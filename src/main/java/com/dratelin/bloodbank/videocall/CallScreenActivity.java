package com.dratelin.bloodbank.videocall;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratelin.bloodbank.R;
import com.google.firebase.auth.FirebaseAuth;
import com.sinch.android.rtc.calling.Call;

/**
 * Shows the call whose id comes in the CALL_ID extra, or in the data of a call push
 * (NotificationCallVo under Constants.PARCELABLE), and hangs it up. A push's data are handed to the
 * call client, started first under the user's phone number as in HomeActivity, to become the call.
 */
public class CallScreenActivity extends BaseActivity {

    TextView remoteUser;
    TextView callState;
    Button hangupButton;
    Call call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_screen);

        remoteUser = (TextView) findViewById(R.id.remoteUser);
        callState = (TextView) findViewById(R.id.callState);
        hangupButton = (Button) findViewById(R.id.hangupButton);

        hangupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (call != null) {
                    call.hangup();
                }
                finish();
            }
        });
    }

    @Override
    protected void onServiceConnected() {
        String callId = getIntent().getStringExtra(CallService.CALL_ID);
        NotificationCallVo notificationCallVo = getIntent().getParcelableExtra(Constants.PARCELABLE);
        if (callId == null && notificationCallVo != null) {
            if (!getSinchServiceInterface().isStarted()) {
                getSinchServiceInterface().startClient(FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
            }
            getSinchServiceInterface().relayRemotePushNotificationPayload(notificationCallVo.getData());
            callId = notificationCallVo.getData().get(Constants.PUSH_CALL_ID);
        }

        call = getSinchServiceInterface().getCall(callId);
        if (call == null) {
            finish();
            return;
        }
        remoteUser.setText(call.getRemoteUserId());
        callState.setText(call.getState().toString());
    }
}
