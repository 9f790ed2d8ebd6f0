/*
 * Exercises the fault-report screen: picking a fault type, adding photos that are uploaded one by
 * one, typing a description and plate, and checking the report the backend receives. It also feeds
 * a plate scan result back into the screen and waits for the plate field to fill. Each test resets
 * the backend, logs in, grants storage access and builds a fresh screen, so the shared screen
 * field always belongs to the current test. Several steps finish on background threads, so the
 * tests poll with settle until the expected effect appears.
 */
package com.belveren.yuedatravelcar.activity;

import static com.belveren.yuedatravelcar.Testing.lastToast;
import static com.belveren.yuedatravelcar.Testing.login;
import static com.belveren.yuedatravelcar.Testing.pickInSheet;
import static com.belveren.yuedatravelcar.Testing.settle;
import static com.belveren.yuedatravelcar.Testing.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.backend.Backend;
import com.deepfinch.jni.dfnative.plate.DFVehiclePlateJniResult;
import com.deepfinch.plate.DFVehiclePlateActivity;
import com.deepfinch.plate.model.DFVehiclePlateModel;
import com.deepfinch.utils.DFIntentTransportData;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MalfunctionActivityTest {

    private MalfunctionActivity screen;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        Backend.get().reset();
        login();
        // Storage access is granted before the screen is built, so adding photos runs without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(MalfunctionActivity.class).setup().get();
        settle();
    }

    /** The add tile, "相册" in the sheet, the gallery answering with a photo; waits for its upload (file id). */
    private void addPhoto(String name, int fileId) throws Exception {
        // A small 64 x 48 JPEG is written to the cache dir so the gallery answer points to a real
        // file the screen can read and compress.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        tap(screen.findViewById(R.id.rl_malfunction_pic4));
        // Entry 1 of the sheet is the gallery choice. The screen then starts an activity for
        // result, and that intent is answered below with the photo's file Uri.
        pickInSheet(1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Polls at most 100 times until the backend holds an upload with the given id. Callers
        // pass ids in upload order: 1 for the first photo, 2 for the second.
        for (int i = 0; i < 100 && !Backend.get().hasFile(String.valueOf(fileId)); i++) {
            settle(); // compression runs on Rx's io thread before the upload
        }
        // One more settle lets the screen apply the upload answer after the file has arrived.
        settle();
    }

    @Test
    public void reportsAFaultWithTwoPhotosAndAText() throws Exception {
        GridView types = (GridView) screen.findViewById(R.id.malf_gridView);
        // Clicking position 1 of the type grid selects the type that reaches the report as "车门故障".
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        tap(screen.findViewById(R.id.malfunction_confirm));
        // Confirming with a type but no description is refused with a toast.
        assertEquals("故障说明不能为空", lastToast());

        addPhoto("a.jpg", 1);
        addPhoto("b.jpg", 2);
        // The counter shows the photos added against a limit of three.
        assertEquals("（选填2/3）", ((TextView) screen.findViewById(R.id.tv_picnum)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_malf_introduction)).setText("车门打不开");
        tap(screen.findViewById(R.id.malfunction_confirm));
        settle();

        assertEquals("已上报事故情况，请保持电话畅通", lastToast());
        assertTrue(screen.isFinishing());
        JsonObject report = Backend.get().rows("faultReports").get(0);
        assertEquals("车门故障", Backend.str(report, "faultTypeCode"));
        assertEquals("车门打不开", Backend.str(report, "faultDesc"));
        // The uploaded ids reach the report in the order the photos were added.
        assertEquals("[1,2]", report.get("faultImageOssFileIds").toString());
    }

    @Test
    public void fillsThePlateFromAScanThroughTheRecognitionService() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(screen.findViewById(R.id.ll_scaning));
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The scan must go through the plate recognition activity, which is checked by its class
        // name.
        assertEquals(DFVehiclePlateActivity.class.getName(), scan.getComponent().getClassName());
        byte[] plate = "浙A12345".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream(); // SOI, a comment segment with the plate, EOI
        // Builds a minimal JPEG that carries the plate text. It has the start marker, a comment
        // segment (0xFFFE) whose two-byte length counts itself plus the payload, and the end
        // marker. "浙A12345" is 9 bytes in UTF-8, so the length bytes are 0 and 11. Only the low
        // byte is set, so the payload must stay under 254 bytes.
        jpeg.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xfe, 0, (byte) (plate.length + 2)});
        jpeg.write(plate);
        jpeg.write(new byte[]{(byte) 0xff, (byte) 0xd9});
        // The result is handed over through DFIntentTransportData under this key rather than in
        // the result intent, which is why receiveResult passes null data.
        DFIntentTransportData.getInstance().putData("key_df_vehicle_plate_result",
                new DFVehiclePlateModel(new DFVehiclePlateJniResult(jpeg.toByteArray())));
        // Result code 1 equals Activity.RESULT_FIRST_USER.
        shadowOf(screen).receiveResult(scan, 1, null);
        EditText plateField = (EditText) screen.findViewById(R.id.et_malfunction_carnum);
        for (int i = 0; i < 100 && plateField.getText().length() == 0; i++) {
            settle(); // the recognition call runs on Rx's own thread
        }
        assertEquals("浙A12345", plateField.getText().toString());
    }

    @Test
    public void theReportCarriesThePlateTypedInTheField() throws Exception {
        GridView types = (GridView) screen.findViewById(R.id.malf_gridView);
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        ((EditText) screen.findViewById(R.id.et_malfunction_carnum)).setText("浙A·D1001");
        ((EditText) screen.findViewById(R.id.et_malf_introduction)).setText("车门打不开");
        tap(screen.findViewById(R.id.malfunction_confirm));
        settle();
        // The plate typed by hand, including its middle dot, is sent unchanged as vehNo.
        assertEquals("浙A·D1001", Backend.str(Backend.get().rows("faultReports").get(0), "vehNo"));
    }
}
