/*
 * Walks profile screens against the backend. They are the info editor with its name, sex,
 * birthday, region and avatar inputs, the industry, job, city and company pickers, the education
 * editor, and the company search picker. Screens share the static ProfileActvity.mProfileData,
 * which logIn fills from the server. Tests read the stored result back through profile().
 * Sub-screens are started for a result, so opened() builds the started screen from its intent, the
 * test drives it, and handBack() feeds its result to the caller.
 */
package com.lanrazo.jobtool.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanrazo.jobtool.BackendClient;
import com.lanrazo.jobtool.R;
import com.lanrazo.jobtool.http.HttpHelper;
import com.lanrazo.jobtool.picker.CompanyInputActivity;
import com.lanrazo.jobtool.picker.IndustrySelectActivity;
import com.lanrazo.jobtool.picker.JobCitySelectActivity;
import com.lanrazo.jobtool.picker.JobSelectActivity;
import com.lanrazo.jobtool.profile.company.CompanySelectActivity;
import com.lanrazo.jobtool.profile.data.ProfileData;
import com.lanrazo.jobtool.profile.school.SchoolInfoData;
import com.lanrazo.jobtool.widget.wheelview.BottomChooseTimeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    /**
     * Token of the account that logIn created. profile() needs it, so logIn must run first.
     */
    private String mToken;

    /** Logs in a new account and loads its profile where the profile screens edit it. */
    private ProfileData logIn() {
        mToken = BackendClient.logInNew();
        // Screens read and edit this static copy, so each login replaces it with the new account's
        // profile.
        ProfileActvity.mProfileData = profile();
        return ProfileActvity.mProfileData;
    }

    private ProfileData profile() {
        // The server returns the profile as text under "data", and fastjson maps that text onto
        // ProfileData.
        return JSON.parseObject(BackendClient.post("User/get_info_by_uid", "token", mToken).getString("data"), ProfileData.class);
    }

    /**
     * Builds and resumes the screen with the data under the "data" extra. The tests pass null to
     * open the education editor for a new record.
     */
    static <T extends Activity> T open(Class<T> screen, Serializable data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", data);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the screen that the caller opened for a result. */
    static Activity opened(Activity caller) throws Exception {
        // getNextStartedActivityForResult takes the intent off the queue, so each started screen
        // can be opened only once.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        // Loads the class named in the intent's component and builds it with that same intent.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static void handBack(Activity caller, Activity picker) {
        // Delivers the picker's result code and result intent to the caller's onActivityResult, as
        // if the picker had finished.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The row of the list that shows the text, waiting until the list has it. */
    public static View row(final Activity activity, final int listId, final String text) throws Exception {
        // A one-element array lets the lambda pass the found row back out.
        final View[] found = new View[1];
        BackendClient.waitFor(() -> {
            ListView list = (ListView) activity.findViewById(listId);
            // The adapter is checked for null on every pass because the list may have none until
            // its data arrives.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Rows are built fresh with getView and are never attached to the list.
                View row = list.getAdapter().getView(i, null, list);
                if (shows(row, text)) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static boolean shows(View view, String text) {
        // Only an exact whole-text match counts, so a label that merely contains the text is not
        // found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Searches child views depth first, and a match anywhere in the tree counts.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static void pick(Activity picker, String text) throws Exception {
        // Every picker used here lists its choices in a ListView with the id list.
        row(picker, R.id.list, text).performClick();
    }

    @Test
    public void editsNameSexBirthdayRegionAndAvatar() throws Exception {
        logIn();
        final ProfileInfoActivity info = open(ProfileInfoActivity.class, ProfileActvity.mProfileData);
        row(info, R.id.list, "姓名").performClick();
        Activity name = opened(info);
        ((EditText) name.findViewById(R.id.et_name)).setText("");
        // Saving an empty name leaves RESULT_CANCELED. After a name is typed, the same button sets
        // the result that handBack delivers.
        name.findViewById(R.id.title_right).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(name).getResultCode());
        ((EditText) name.findViewById(R.id.et_name)).setText("新名字");
        name.findViewById(R.id.title_right).performClick();
        handBack(info, name);

        row(info, R.id.list, "性别").performClick();
        // Item 1 is the second sex choice, which the server stores as usex 2.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        row(info, R.id.list, "生日").performClick();
        BottomChooseTimeDialog birthday = (BottomChooseTimeDialog) ShadowDialog.getLatestDialog();
        // The dialog's current time is read before confirming, so the saved birthday can be
        // compared with it.
        String chosen = birthday.getChooseTime();
        birthday.sure.performClick();
        row(info, R.id.list, "所在地").performClick();
        Activity region = opened(info);
        pick(region, "上海");
        handBack(info, region);

        // Saves reach the server later, so the test waits for the region and then reads the other
        // fields from a fresh profile.
        BackendClient.waitFor(() -> "上海".equals(profile().rname));
        ProfileData saved = profile();
        assertEquals("新名字", saved.uname);
        assertEquals(2, saved.usex);
        assertEquals(chosen, saved.birthday);

        // A 60 by 40 red PNG in the cache directory is the picture the gallery result points to.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        row(info, R.id.list, "头像").performClick();
        // Item 1 of the avatar dialog is the gallery, whose intent must be ACTION_PICK.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picked picture goes to a crop screen. Its photo_editor view gets a drawable once the
        // picture has loaded.
        final Activity crop = opened(info);
        BackendClient.waitFor(() -> ((android.widget.ImageView) crop.findViewById(R.id.photo_editor)).getDrawable() != null);
        crop.findViewById(R.id.title_right).performClick();
        handBack(info, crop);
        BackendClient.waitFor(() -> profile().avatar != null);
        // The saved avatar address must return a result when fetched.
        assertTrue(HttpHelper.getResult(profile().avatar) != null);

        row(info, R.id.list, "头像").performClick();
        // Item 0 is the camera. Its EXTRA_OUTPUT is a file Uri, so the test writes a blue JPEG at
        // that path as the camera would.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The camera result carries no data intent, so the screen must read the picture from the
        // output file.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        final Activity shot = opened(info);
        BackendClient.waitFor(() -> ((android.widget.ImageView) shot.findViewById(R.id.photo_editor)).getDrawable() != null);
        shot.findViewById(R.id.title_right).performClick();
        handBack(info, shot);
        // The cropped bytes the editor returns under "data" must equal, byte for byte, what the
        // server serves for the new avatar.
        final byte[] taken = shadowOf(shot).getResultIntent().getByteArrayExtra("data");
        BackendClient.waitFor(() -> Arrays.equals(taken, new URL(profile().avatar).openStream().readAllBytes()));
        // The avatar upload endpoint must be reached over https.
        assertEquals("https", BackendClient.scheme("User/set_profel"));

        // A camera shot given up, then a gallery pick: the editor gets the picked picture, and
        // keeps it when it is recreated.
        row(info, R.id.list, "头像").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // Had the cancelled camera result started an editor, that editor's intent would be first
        // in the queue and the Uri check below would fail.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        row(info, R.id.list, "头像").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Intent editor = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picture), editor.getData());
        final Activity recreated = Robolectric.buildActivity(
                com.lanrazo.jobtool.profile.picsel.EditPortraitActivity.class, editor).setup().recreate().get();
        // Requires a BitmapDrawable that holds a real bitmap, not just any drawable.
        BackendClient.waitFor(() -> ((android.widget.ImageView) recreated.findViewById(R.id.photo_editor)).getDrawable() instanceof
                android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                recreated.findViewById(R.id.photo_editor)).getDrawable()).getBitmap() != null);
    }

    @Test
    public void targetPickersHandBackAtMostTwo() throws Exception {
        ProfileData data = logIn();
        IndustrySelectActivity industry = open(IndustrySelectActivity.class, data);
        pick(industry, "互联网");
        pick(industry, "金融");
        pick(industry, "快消");
        // A third industry is refused with a toast.
        assertEquals("目标行业最多2个", ShadowToast.getTextOfLatestToast());
        industry.findViewById(R.id.title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(industry).getResultCode());
        // The chosen industries are stored as their ids joined by commas.
        assertEquals("1,2", ProfileActvity.mProfileData.industry);

        JobSelectActivity job = open(JobSelectActivity.class, data);
        pick(job, "软件开发");
        pick(job, "投资分析");
        job.findViewById(R.id.title_right).performClick();
        // Jobs are stored as ids joined by commas, in the same way.
        assertEquals("1001,2002", ProfileActvity.mProfileData.jobs);

        JobCitySelectActivity city = open(JobCitySelectActivity.class, data);
        // The city list starts with 15 rows.
        BackendClient.waitFor(() -> ((ListView) city.findViewById(R.id.list)).getAdapter().getCount() == 15);
        // Two edits in a row: the first edit's hot cities are not shown a second time.
        ((EditText) city.findViewById(R.id.et_city_name)).setText("杭州");
        ((EditText) city.findViewById(R.id.et_city_name)).setText("杭");
        // After two quick edits, the list shows the 6 results for the last search term.
        BackendClient.waitFor(() -> ((ListView) city.findViewById(R.id.list)).getAdapter().getCount() == 6);
        // The pause and the main-looper run let any late result from the first edit arrive, and
        // the count must still be 6.
        Thread.sleep(300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(6, ((ListView) city.findViewById(R.id.list)).getAdapter().getCount());
        pick(city, "杭州");
        city.findViewById(R.id.title_right).performClick();
        // One picked city is stored as its single id, with no comma.
        assertEquals("15", ProfileActvity.mProfileData.jobcitys);

        ProfileActvity.mProfileData.companys = "星云科技";
        CompanyInputActivity company = open(CompanyInputActivity.class, data);
        ((EditText) company.findViewById(R.id.et_company_name)).setText("星云科技,蓝海银行");
        company.findViewById(R.id.title_right).performClick();
        // The input screen hands back the typed text whole, commas included, as its result.
        assertEquals("星云科技,蓝海银行", shadowOf(company).getResultIntent().getSerializableExtra("data"));
    }

    @Test
    public void addsEditsAndDeletesAnEducation() throws Exception {
        logIn();
        // Null data opens the editor to add a new record.
        final EducationActivity add = open(EducationActivity.class, null);
        // Pressing done with nothing filled in reports the degree as the missing field.
        add.findViewById(R.id.done).performClick();
        assertEquals("请选择学位", ShadowToast.getTextOfLatestToast());
        row(add, R.id.item_list, "学位").performClick();
        Activity degree = opened(add);
        pick(degree, "本科");
        handBack(add, degree);
        row(add, R.id.item_list, "学校").performClick();
        Activity school = opened(add);
        pick(school, "北京大学");
        handBack(add, school);
        row(add, R.id.item_list, "学科").performClick();
        Activity faculty = opened(add);
        pick(faculty, "工学");
        handBack(add, faculty);
        add.findViewById(R.id.done).performClick();
        // With degree, school and faculty filled in, the major is the missing field reported.
        assertEquals("请选择专业", ShadowToast.getTextOfLatestToast());
        row(add, R.id.item_list, "专业").performClick();
        Activity profession = opened(add);
        pick(profession, "软件工程");
        handBack(add, profession);
        row(add, R.id.item_list, "毕业时间").performClick();
        ((BottomChooseTimeDialog) ShadowDialog.getLatestDialog()).sure.performClick();
        add.findViewById(R.id.done).performClick();
        // The save finishes later, and the screen then finishes, so the test waits for isFinishing
        // before reading the profile.
        BackendClient.waitFor(() -> add.isFinishing());
        SchoolInfoData saved = profile().school_info.get(0);
        assertEquals("北京大学", saved.schoolname);
        assertEquals("软件工程", saved.profelname);

        // The shared copy is refreshed so the editor sees the saved record.
        ProfileActvity.mProfileData = profile();
        // Passing an existing record opens the editor on that record.
        final EducationActivity edit = open(EducationActivity.class, saved);
        row(edit, R.id.item_list, "专业").performClick();
        Activity other = opened(edit);
        pick(other, "计算机科学与技术");
        handBack(edit, other);
        edit.findViewById(R.id.done).performClick();
        BackendClient.waitFor(() -> edit.isFinishing());
        assertEquals("计算机科学与技术", profile().school_info.get(0).profelname);

        final EducationActivity delete = open(EducationActivity.class, profile().school_info.get(0));
        // On an existing record, the title's right button deletes it after a confirmation dialog.
        delete.findViewById(R.id.title_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        BackendClient.waitFor(() -> delete.isFinishing());
        assertTrue(profile().school_info.isEmpty());
    }

    @Test
    public void companyPickerSearchesAndHandsBackTheCompany() throws Exception {
        logIn();
        // Opened directly rather than for a result. One character in the search box is enough to
        // list matches.
        CompanySelectActivity activity = Robolectric.buildActivity(CompanySelectActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_city_name)).setText("星");
        pick(activity, "星河证券");
        // Picking a row returns the whole Company object under "data" and finishes the screen.
        Company company = (Company) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        assertEquals(4, company.cid);
        assertTrue(activity.isFinishing());
    }
}
