/*
 * Shows a debug panel that loads stored settings from Utils into text fields and spinners, saves
 * them back on request, and fills read-only labels with app, device and SDK details. Until the
 * static DebugState.unlocked flag is set, onCreate hides the panel and shows a dialog whose
 * positive button compares the typed text with a decoded prefix plus today's formatted date. A
 * match sets the flag, so later openings skip the dialog. All wiring happens in onCreate: stored
 * values are read once per creation, and they are written only when the save view is clicked.
 */
package com.app.debug.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lookup.ValueResolver;
import com.sf.app.vivo.R;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;
import app.storage.kv.NativeLogger;
import app.storage.kv.ConfigStore;
import app.bridge.sdk.SdkCore;
import app.bridge.sdk.SdkConfig;
import app.debug.state.DebugState;

public class DebugSettingsActivity extends Activity {

    public Spinner typeSpinner;
    public Spinner modeSpinner;
    public Spinner regionSpinner;
    public Spinner levelSpinner;
    public Spinner sourceSpinner;
    public EditText hostEdit;
    public EditText portEdit;
    public EditText optionEdit;
    public EditText codeEdit;
    public EditText keyEdit;
    public Spinner profileSpinner;
    public Spinner channelSpinner;
    public Spinner switchSpinner;
    public EditText inputEdit;
    public TextView resultView;
    /**
     * Assigned only inside the locked branch of onCreate, so it stays null when the panel was
     * already unlocked; only that branch's dialog uses it.
     */
    public View protectedView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dbdebug);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because it becomes the dialog's content view; its EditText is
        // captured as final so the positive-button listener can read it later.
        View customView = inflater.inflate(R.layout.win, null);
        final EditText etMimaLayout = customView.findViewById(R.id.nwr);
        // Until unlocked, the panel stays hidden behind a password dialog built from today's date
        if (!DebugState.unlocked) {
            protectedView = findViewById(R.id.dbo);
            protectedView.setVisibility(View.INVISIBLE);
            // Formatted once and reused for both the log message and the expected input, so an
            // open dialog keeps expecting the string formatted at creation time even if the clock
            // moves on.
            String dateStr = new SimpleDateFormat(ByteStringDecryptor.decrypt(new byte[]{}, 70), Locale.getDefault()).format(new Date());
            String msg = ByteStringDecryptor.decrypt(new byte[]{}, 90) + dateStr;
            NativeLogger.log(ByteStringDecryptor.decrypt(new byte[]{}, 177), msg);
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(StringDecoderAlt.decode(new byte[]{}, 233))
                    .setView(customView);
            builder.setNegativeButton(StringDecoderAlt.decode(new byte[]{}, 244), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Cancelling closes the whole activity, so a locked user leaves instead of
                    // reaching the hidden panel.
                    finish();
                }
            });
            builder.setPositiveButton(ByteStringDecryptor.decrypt(new byte[]{}, 55), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Sets a boolean field, found by a decoded name on the dialog's
                        // superclass, to false before the check; a wrong entry leaves it false,
                        // and only a match sets it back to true. If the lookup fails, the
                        // exception is just printed and the check still runs.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField(ByteStringDecryptor.decrypt(new byte[]{}, 142));
                        field.setAccessible(true);
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String inputmima = etMimaLayout.getText().toString();
                    // An exact, case-sensitive comparison with no trimming: the input must be the
                    // decoded prefix immediately followed by dateStr, so a stray space or another
                    // day's date fails and only shows the toast.
                    if (inputmima.equals(StringDecoderAlt.decode(new byte[]{}, 171) + dateStr)) {
                        // The flag is static, so later instances of this activity in the same
                        // process skip the dialog.
                        DebugState.unlocked = true;
                        protectedView.setVisibility(View.VISIBLE);
                        try {
                            Field field = dialog.getClass().getSuperclass().getDeclaredField(StringDecoderAlt.decode(new byte[]{}, 230));
                            field.setAccessible(true);
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This is the only explicit dismiss; the else branch makes no dismiss
                        // call.
                        dialog.dismiss();
                    } else {
                        Toast.makeText(DebugSettingsActivity.this, StringDecoderAlt.decode(new byte[]{}, 101), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            AlertDialog dialog = builder.create();
            // Back presses and outside touches cannot close the dialog, so only its two buttons
            // can.
            dialog.setCancelable(false);
            dialog.show();
        }
        keyEdit = (EditText) findViewById(R.id.b8z);
        keyEdit.setText(Utils.getKey());
        codeEdit = (EditText) findViewById(R.id.dhn);
        codeEdit.setText(Utils.getCode());
        typeSpinner = (Spinner) findViewById(R.id.d2j);
        // Each of these spinners is restored the same way: index 0 when the stored string equals
        // one decoded constant, and index 1 for anything else. Saving writes the selected item's
        // text, so item 0's text must equal that constant for the choice to survive a reopen.
        if (Utils.getType().equals(StringDecoderAlt.decode(new byte[]{}, 5))) {
            typeSpinner.setSelection(0);
        } else {
            typeSpinner.setSelection(1);
        }
        modeSpinner = (Spinner) findViewById(R.id.tsw);
        if (Utils.getMode().equals(StringDecoderAlt.decode(new byte[]{}, 64))) {
            modeSpinner.setSelection(0);
        } else {
            modeSpinner.setSelection(1);
        }
        optionEdit = (EditText) findViewById(R.id.gpl);
        optionEdit.setText(Utils.getOption());
        regionSpinner = (Spinner) findViewById(R.id.mss);
        if (Utils.getRegion().equals(ByteStringDecryptor.decrypt(new byte[]{}, 92))) {
            regionSpinner.setSelection(0);
        } else {
            regionSpinner.setSelection(1);
        }
        levelSpinner = (Spinner) findViewById(R.id.qhs);
        if (Utils.getLevel().equals(StringDecoderAlt.decode(new byte[]{}, 109))) {
            levelSpinner.setSelection(0);
        } else {
            levelSpinner.setSelection(1);
        }
        sourceSpinner = (Spinner) findViewById(R.id.fkr);
        if (Utils.getSource().equals(StringDecoderAlt.decode(new byte[]{}, 148))) {
            sourceSpinner.setSelection(0);
        } else {
            sourceSpinner.setSelection(1);
        }
        portEdit = (EditText) findViewById(R.id.ntf);
        // A Spinner reports its initial selection once laid out, so profileSpinner's listener can
        // replace the stored port shown here.
        portEdit.setText(Utils.getPort());
        profileSpinner = (Spinner) findViewById(R.id.g4);
        profileSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the chosen profile entry's text into the port field; the edit text, not
                // this spinner, is what gets saved.
                portEdit.setText(String.valueOf(profileSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        hostEdit = (EditText) findViewById(R.id.zw3);
        hostEdit.setText(Utils.getHost());
        channelSpinner = (Spinner) findViewById(R.id.l9y);
        channelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Works like the profile listener: the chosen entry overwrites the host field, and
                // the save handler stores that text.
                hostEdit.setText(String.valueOf(channelSpinner.getItemAtPosition(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        switchSpinner = (Spinner) findViewById(R.id.lvd);
        // The switch is stored as a spinner position, matching setSwitch below. The value 1
        // selects position 1 and, on every creation of this screen, also builds an SdkConfig with
        // defaults, debug mode and verbose logging, then pushes its options to ConfigStore and
        // SdkCore. Any other value selects position 0 and leaves SDK options alone.
        if (Utils.getSwitch() == 1) {
            switchSpinner.setSelection(1);
            SdkConfig.ConfigBuilder builder = new SdkConfig.ConfigBuilder();
            builder.useDefaults();
            builder.setDebugMode(true);
            builder.useVerboseLog();
            SdkConfig config = builder.build();
            if (config != null) {
                ConfigStore.getInstance().apply(config.getOptions());
            }
            SdkCore.getItemByName().updateOptions(config.getOptions());
        } else {
            switchSpinner.setSelection(0);
        }

        findViewById(R.id.rec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes every field back in one pass, using the current widget text and each
                // selected item's toString. Nothing is validated, so an empty port or host is
                // passed on as an empty string.
                Utils.setKey(keyEdit.getText().toString());
                Utils.setCode(codeEdit.getText().toString());
                Utils.setType(typeSpinner.getSelectedItem().toString());
                Utils.setMode(modeSpinner.getSelectedItem().toString());
                Utils.setOption(optionEdit.getText().toString());
                Utils.setRegion(regionSpinner.getSelectedItem().toString());
                Utils.setLevel(levelSpinner.getSelectedItem().toString());
                Utils.setSource(sourceSpinner.getSelectedItem().toString());
                Utils.setPort(portEdit.getText().toString());
                Utils.setHost(hostEdit.getText().toString());
                // Stores the position rather than the item text, which is what the creation-time
                // check against 1 compares.
                Utils.setSwitch(switchSpinner.getSelectedItemPosition());
                Toast.makeText(DebugSettingsActivity.this, ByteStringDecryptor.decrypt(new byte[]{}, 161), Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.n_i).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without saving, so unsaved edits are dropped.
                finish();
            }
        });
        inputEdit = findViewById(R.id.kig);
        resultView = findViewById(R.id.bu);
        findViewById(R.id.zos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves whatever key was typed and shows the result. Appending an empty string
                // turns any result into text, including null, which shows as "null".
                resultView.setText(ValueResolver.resolve(inputEdit.getText().toString()) + "");
            }
        });
        ((TextView) findViewById(R.id.fa7)).setText(Utils.getAppLabel());
        ((TextView) findViewById(R.id.m6p)).setText(Utils.getAppVersion());
        ((TextView) findViewById(R.id.chp)).setText(Utils.getChannelId());
        ((TextView) findViewById(R.id.sek)).setText(Utils.getDeviceBrand());
        ((TextView) findViewById(R.id.ajl)).setText(Utils.getDeviceModel());
        ((TextView) findViewById(R.id.y1v)).setText(Utils.getOsVersion());
        ((TextView) findViewById(R.id.x5r)).setText(Utils.getDeviceId());
        ((TextView) findViewById(R.id.n1k)).setText(Utils.getBuildTime());
        ((TextView) findViewById(R.id.tb2)).setText(Utils.getScreenWidth() + ByteStringDecryptor.decrypt(new byte[]{}, 117) + Utils.getScreenHeight());
        ((TextView) findViewById(R.id.pef)).setText(Utils.getMetaValue(ByteStringDecryptor.decrypt(new byte[]{}, 58), ByteStringDecryptor.decrypt(new byte[]{}, 220)));
        ((TextView) findViewById(R.id.v4n)).setText(SdkCore.getItemByName().getInitState() + "");
        ((TextView) findViewById(R.id.xet)).setText(SdkCore.getItemByName().getSdkVersion() + "");
        ((TextView) findViewById(R.id.e_v)).setText(ValueResolver.resolve(StringDecoderAlt.decode(new byte[]{}, 239)) + "");
        ((TextView) findViewById(R.id.ntu)).setText(ValueResolver.resolve(StringDecoderAlt.decode(new byte[]{}, 174)) + "");
        ((TextView) findViewById(R.id.oac)).setText(ValueResolver.resolve(ByteStringDecryptor.decrypt(new byte[]{}, 183)) + "");
        ((TextView) findViewById(R.id.wn0)).setText(ValueResolver.resolve(ByteStringDecryptor.decrypt(new byte[]{}, 51)) + "");
        ((TextView) findViewById(R.id.ztk)).setText(ValueResolver.resolve(StringDecoderAlt.decode(new byte[]{}, 213)) + "");
        ((TextView) findViewById(R.id.b1q)).setText(ValueResolver.resolve(StringDecoderAlt.decode(new byte[]{}, 20)) + "");
        ((TextView) findViewById(R.id.vll)).setText(ValueResolver.resolve(StringDecoderAlt.decode(new byte[]{}, 247)) + "");
        ((TextView) findViewById(R.id.c7l)).setText(ValueResolver.resolve(ByteStringDecryptor.decrypt(new byte[]{}, 220)) + "");
        ((TextView) findViewById(R.id.ex2)).setText(ValueResolver.resolve(ByteStringDecryptor.decrypt(new byte[]{}, 31)) + "");
        ((TextView) findViewById(R.id.yi6)).setText(ValueResolver.resolve(StringDecoderAlt.decode(new byte[]{}, 38)) + "");
        ((TextView) findViewById(R.id.r3k)).setText(ValueResolver.resolve(StringDecoderAlt.decode(new byte[]{}, 182)) + "");
        ((TextView) findViewById(R.id.n9x)).setText(ValueResolver.resolve(ByteStringDecryptor.decrypt(new byte[]{}, 87)) + "");
    }
}
