package com.zaltalor.kvrachu.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.zaltalor.kvrachu.R;
import com.zaltalor.kvrachu.model.ContactItem;
import com.zaltalor.kvrachu.server.Socket.KvrachuSocket;
import com.zaltalor.kvrachu.ui.activities.StartActivityTab;
import com.zaltalor.kvrachu.ui.activities.VideoCallActivity;

import io.socket.client.Ack;

import org.json.JSONObject;
import org.junit.Test;

public class VideoCallTest extends VideoTestBase {

    /** Job 1, then job 2: the patient calls the doctor of her online visit from the card file. */
    @Test
    public void connectsAfterSignInAndCallsTheDoctorOfAnOnlineVisit() throws Exception {
        Doctor doctor = doctor(601);
        StartActivityTab home = home();
        // The contacts are the doctors of her visits; the relay tells who of them is online. A socket
        // that the app replaced stays down, so the test follows the app's current one.
        waitUntil(() -> contact(appSocket(), 601).isOnline());
        KvrachuSocket socket = appSocket();
        assertEquals(2, socket.getContactList().size());
        assertFalse(contact(socket, 602).isOnline());

        clickText(home.findViewById(R.id.cardfile_recycler_view), "Начать консультацию");
        click(dialog(home, "CallTypeBottomSheetDialog").getDialog().findViewById(R.id.video));
        VideoCallActivity call = follow(VideoCallActivity.class);
        Object[] invite = doctor.take("invite");
        String room = (String) invite[0];
        assertEquals("504", invite[1]);
        assertEquals(9002, ((JSONObject) invite[2]).getLong("TimetableGraf_id"));
        assertEquals(2, invite[3]);
        doctor.emit("joinRoom", room, json("{room: '" + room + "'}"));
        Object[] offer = doctor.take("offer");
        assertEquals("504", offer[0]);
        assertEquals("offer", ((JSONObject) offer[1]).getString("type"));
        doctor.emit("answer", 504, json("{type: 'answer', sdp: 'v=0'}"));
        assertEquals(room, doctor.take("callStarted")[0]);
        TextView timer = call.findViewById(R.id.timer_call);
        waitUntil(() -> timer.isShown() && timer.getText().toString().matches("00:0[1-9]"));

        click(call.findViewById(R.id.stop_call));
        assertArrayEquals(new Object[]{room, "hangup"}, doctor.take("leave"));
        dialogWithText("Консультация закончена");
    }

    /** Job 3: the doctor calls, the patient answers with video, uses the controls, and the doctor hangs up. */
    @Test
    public void answersTheDoctorsCall() throws Exception {
        home();
        Doctor doctor = doctor(601);
        // Once the app has the doctor online, the relay has the patient too.
        waitUntil(() -> contact(appSocket(), 601).isOnline());
        // A caller who is not among her contacts rings nothing; the doctor's call, sent after it, does.
        Doctor stranger = doctor(699);
        String[] rooms = new String[2];
        stranger.emit("createRoom", ids("504"), (Ack) args -> rooms[0] = (String) args[0]);
        waitUntil(() -> rooms[0] != null);
        doctor.emit("createRoom", ids("504"), (Ack) args -> rooms[1] = (String) args[0]);
        VideoCallActivity call = follow(VideoCallActivity.class);
        waitUntil(() -> rooms[1] != null);
        String room = rooms[1];
        assertEquals(room, call.getIntent().getStringExtra("ARG_ID5"));
        waitUntil(() -> call.findViewById(R.id.get_call_view).isShown()
                && viewWithText(call.getWindow().getDecorView(), "Орлов Дмитрий Сергеевич") != null);

        click(call.findViewById(R.id.start_call_video));
        assertEquals("504", doctor.take("connectTo")[0]);
        doctor.emit("offer", 504, json("{type: 'offer', sdp: 'v=0'}"));
        assertEquals("answer", ((JSONObject) doctor.take("answer")[1]).getString("type"));
        TextView timer = call.findViewById(R.id.timer_call);
        waitUntil(() -> timer.isShown() && timer.getText().toString().matches("00:0[1-9]"));
        call.onBackPressed();
        assertFalse(call.isFinishing());

        AudioManager audio = (AudioManager) call.getSystemService(AudioManager.class);
        click(call.findViewById(R.id.stop_micro));
        assertArrayEquals(new Object[]{room, "audio", true}, doctor.take("setMuted"));
        assertTrue(audio.isMicrophoneMute());
        // With the camera off, the change-camera button turns the speaker (on for a video call) off.
        assertTrue(audio.isSpeakerphoneOn());
        click(call.findViewById(R.id.stop_camera));
        assertArrayEquals(new Object[]{room, "video", true}, doctor.take("setMuted"));
        assertFalse(call.findViewById(R.id.my_surface_view).isShown());
        click(call.findViewById(R.id.change_camera));
        assertFalse(audio.isSpeakerphoneOn());
        doctor.emit("setMuted", room, "video", true);
        waitUntil(() -> call.findViewById(R.id.surface_view).getVisibility() == View.INVISIBLE);

        doctor.emit("leave", room, "hangup");
        dialogWithText("Консультация закончена");
    }

    private static ContactItem contact(KvrachuSocket socket, long pmUserId) {
        for (ContactItem contact : socket.getContactList()) {
            if (contact.getPmUser_id() == pmUserId) return contact;
        }
        throw new AssertionError("no contact " + pmUserId);
    }
}
