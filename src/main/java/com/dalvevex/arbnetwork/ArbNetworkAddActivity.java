/*
 * Activity form for adding or modifying a record through ArbUpdateNetwork. startAddMaterials binds
 * the views and hides sections according to the ArbTypeAppNetwork flags; it must run before
 * saveRow, getTypeMat or setTypeMat, which use those fields. saveRow validates the form on the UI
 * thread, then saves on a background thread behind a progress dialog, uploads any picked image
 * under the returned ID and clears the form on the UI thread. The card image comes from a picker
 * activity whose result onActivityResult stores in bmpCardAdd.
 */
package com.dalvevex.arbnetwork;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.dalvevex.arbstandard.ArbConvert;
import com.dalvevex.arbstandard.ArbInternet;

import java.util.UUID;

public class ArbNetworkAddActivity extends ArbNetworkActivity {

    /**
     * Set when a picked image decodes to a bitmap and cleared after a successful save; while it is
     * set, saveRow uploads bmpCardAdd under the new record's ID.
     */
    private boolean isImageAdd = false;
    private Bitmap bmpCardAdd;

    private ImageView imageCard;
    private RadioButton radio00, radio01, radio02;

    public EditText editName, editOrder, editDescription, editIntroduction, editBarcode;
    public Spinner spinnerParts;
    public Button buttonModified;
    public CheckBox checkNotifications, checkDate;
    /**
     * openImageID is the request code that ties the picker started from the image click to the
     * result checked in onActivityResult.
     */
    public final int searchBarcodeID = 10, inputBarcodeID = 11, openImageID = 12;
    /**
     * clickModified saves only when this is above zero, and the value is passed to executeModified
     * as the record to change; a successful save resets it to 0.
     */
    public int modifiedID = 0;

    public void startAddMaterials() {
        try {
            editName = findViewById(R.id.editName);
            editOrder = findViewById(R.id.editOrder);
            editBarcode = findViewById(R.id.editBarcode);
            editDescription = findViewById(R.id.editDescription);
            editIntroduction = findViewById(R.id.editIntroduction);

            spinnerParts = findViewById(R.id.spinnerParts);
            radio00 = findViewById(R.id.radio00);
            radio01 = findViewById(R.id.radio01);
            radio02 = findViewById(R.id.radio02);

            buttonModified = findViewById(R.id.buttonModified);
            checkNotifications = findViewById(R.id.checkNotifications);
            checkDate = findViewById(R.id.checkDate);
            imageCard = findViewById(R.id.imageCard);
            imageCard.setOnClickListener(new image_click());

            // -1 is also the default that saveRow passes to StrToInt, so an untouched or hidden
            // order field always sends -1.
            editOrder.setText("-1");


            if (!ArbTypeAppNetwork.isOrderAdd)
                findViewById(R.id.layoutOrder).setVisibility(View.GONE);

            if (ArbTypeAppNetwork.isHideName)
                findViewById(R.id.layoutName).setVisibility(View.GONE);

            reloadListParts();

            // Without barcode support the barcode input and type radios are hidden; saveRow then
            // fills the barcode with a new GUID and checks the first type, so validation still
            // passes.
            if (!ArbTypeAppNetwork.isBarcode) {
                findViewById(R.id.layoutBarcodeInput).setVisibility(View.GONE);
                findViewById(R.id.layoutType).setVisibility(View.GONE);
            } else
                findViewById(R.id.linearBarcode).setVisibility(View.VISIBLE);

        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error048, e);
        }
    }

    public void reloadListParts() {
        try {
            // Returns quietly when called before startAddMaterials has bound the spinner.
            if (spinnerParts == null)
                return;
            // Slot 0 is a blank entry, so spinner position p maps to Part[p - 1]. For example,
            // with three parts the data has 4 entries and position 2 gives partid 1 in saveRow,
            // while position 0 gives -1 and is rejected.
            String[] data = new String[ArbTypeAppNetwork.Part.length + 1];
            data[0] = "";
            for (int i = 0; i < ArbTypeAppNetwork.Part.length; i++)
                data[i + 1] = ArbTypeAppNetwork.Part[i];

            ArrayAdapter<String> adapter = new ArrayAdapter<>(ArbNetworkAddActivity.this, android.R.layout.simple_spinner_item, data);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerParts.setAdapter(adapter);
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error049, e);
        }
    }

    /**
     * Produces a random UUID as a 36-character hyphenated upper-case hex string, used as the
     * barcode when barcode input is hidden.
     */
    public static String newGuid() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    /**
     * Tests the radios in order 0, 1, 2 and returns the first checked index. It returns -1 when
     * none is checked, or when the radios are unbound and the exception is logged.
     */
    private int getTypeMat() {
        try {
            if (radio00.isChecked())
                return 0;
            else if (radio01.isChecked())
                return 1;
            else if (radio02.isChecked())
                return 2;
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error043, e);
        }
        return -1;
    }

    /**
     * Checks only the radio whose index equals typemat and clears the others; a value outside 0 to
     * 2 leaves all three unchecked, which getTypeMat then reports as -1.
     */
    public void setTypeMat(int typemat) {
        try {
            radio00.setChecked(typemat == 0);
            radio01.setChecked(typemat == 1);
            radio02.setChecked(typemat == 2);

        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error043, e);
        }
    }

    public void clickAdd(View view) {
        saveRow(false);
    }

    public void clickModified(View view) {
        // A record ID of zero or below makes the click do nothing, without a message.
        if (modifiedID > 0)
            saveRow(true);
    }

    public void saveRow(final boolean ismodified) {
        try {
            // Runs before the fields are read, so the generated barcode and the default type are
            // the values validated and sent.
            if (!ArbTypeAppNetwork.isBarcode) {
                editBarcode.setText(newGuid());
                radio00.setChecked(true);
            }

            if (!ArbTypeAppNetwork.isOrderAdd)
                editOrder.setText("-1");
            // With order entry hidden, the field is forced to -1 first, so any earlier text is
            // ignored.
            final int ord = ArbConvert.StrToInt(editOrder.getText().toString().trim(), -1);
            String name = editName.getText().toString().trim();
            final String description = editDescription.getText().toString().trim();
            final String introduction = editIntroduction.getText().toString().trim();
            final String barcode = editBarcode.getText().toString().trim();
            // Subtracting one undoes the blank first entry, so position 0 becomes -1 and is
            // rejected below.
            final int partid = spinnerParts.getSelectedItemPosition() - 1;
            final int type = getTypeMat();
            final boolean isDate = checkDate.isChecked();
            final boolean isNotifications = checkNotifications.isChecked();

            if (ArbTypeAppNetwork.isHideName)
                name = "";

            // Checks run as name (unless hidden), barcode, part, type and stop at the first
            // failure; each failure shows its message and sends nothing.
            if (!ArbTypeAppNetwork.isHideName && name.equals("")) {
                ArbGlobalNetwork.showMes(R.string.arb_sure_name);
                return;
            }

            if (barcode.equals("")) {
                ArbGlobalNetwork.showMes(R.string.arb_sure_barcode);
                return;
            }

            if (partid == -1) {
                ArbGlobalNetwork.showMes(R.string.arb_sure_part);
                return;
            }

            if (type == -1) {
                ArbGlobalNetwork.showMes(R.string.arb_sure_type);
                return;
            }


            //progress
            final ProgressDialog pg = ProgressDialog.show(ArbNetworkAddActivity.this, "", getString(R.string.arb_please_wait), true);
            // Copied into a final local because name was reassigned above and the anonymous thread
            // can capture only final or effectively final variables.
            final String name2 = name;
            (new Thread() {
                @Override
                public void run() {
                    try {
                        // Both service calls return the record ID, with 0 taken as failure; only
                        // the modify path passes isDate.
                        int ID;
                        if (ismodified)
                            ID = ArbUpdateNetwork.executeModified(modifiedID, name2, description, introduction, barcode, ord, partid, type, isDate);
                        else
                            ID = ArbUpdateNetwork.executeAdd(name2, description, introduction, barcode, ord, partid, type);
                        addMes("saveRow: " + ID);

                        // The image upload, notification and image refresh run on this background
                        // thread before the form is cleared, and only for a non-zero ID; the
                        // upload uses the ID as the file name.
                        if (ID != 0) {
                            if (isImageAdd)
                                uploadFile(bmpCardAdd, Integer.toString(ID), ArbUpdateNetwork.imageUrlUpload);

                            if (isNotifications)
                                sendNotifications(description);

                            ArbUpdateNetwork.updateImages();
                        } else {
                            addMes("clickAdd: Error");
                            ArbGlobalNetwork.showMes(R.string.arb_error_addendum);
                        }

                        // The outcome is copied into a final boolean so the UI-thread runnable can
                        // read it.
                        final boolean en = ID != 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (en) {
                                        addMes("clickAdd: Good");
                                        if (ismodified)
                                            ArbGlobalNetwork.showMes(R.string.arb_modified_successfully);
                                        else
                                            ArbGlobalNetwork.showMes(R.string.arb_added_successfully);
                                        // After success the form returns to its empty state;
                                        // hiding the modify button and zeroing modifiedID make a
                                        // later modify click do nothing until an ID is set again.
                                        editOrder.setText("-1");
                                        editName.setText("");
                                        editDescription.setText("");
                                        editIntroduction.setText("");
                                        editBarcode.setText("");
                                        buttonModified.setVisibility(View.GONE);
                                        modifiedID = 0;
                                        spinnerParts.setSelection(0);
                                        checkNotifications.setChecked(false);
                                        imageCard.setImageResource(R.drawable.arb_db_image_card);
                                        isImageAdd = false;
                                    }
                                } catch (Exception e) {
                                    ArbGlobalNetwork.addError(ArbMesNetwork.Error037, e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        ArbGlobalNetwork.addError(ArbMesNetwork.Error037, e);
                    } finally {
                        // Cancelled in the finally block, so the progress dialog closes whether
                        // the save succeeds, returns 0 or throws.
                        pg.cancel();
                    }
                }
            }).start();
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error036, e);
        }
    }

    public boolean uploadFile(Bitmap bitmap, String name, String uploadServerUrl) {
        // Delegates to ArbImageNetwork with the default storage directory from ArbDirctory.
        return ArbImageNetwork.uploadFile(ArbDirctory.getStorageDef(this),
                bitmap, name, uploadServerUrl);
    }

    private class image_click implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                openFileManger("image/*", openImageID);
            } catch (Exception e) {
                ArbGlobalNetwork.addError(ArbMesNetwork.Error035, e);
            }
        }
    }

    public void openFileManger(String type, int requestCode) {
        try {
            // With isFileMangerOut set, the system chooser for ACTION_GET_CONTENT is used.
            // Otherwise a dedicated file-manager app is asked through its custom action, and if
            // that launch throws, a prompt offers the app instead.
            if (ArbSettingNetwork.isFileMangerOut) {
                Intent intent = new Intent();
                intent.setType(type);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select File"), requestCode);
            } else {
                try {
                    Intent intent = new Intent("com.goldensoft.filemanager.get");
                    intent.putExtra("type", type);
                    startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    openAppDialogFile(this, "com.goldensoft.filemanager");
                    ArbGlobalNetwork.addError(ArbMesNetwork.Error033, e);
                }
            }
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error034, e);
        }
    }

    public void openAppDialogFile(final Context context, final String appid) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(R.string.arb_mes_best_installation_file_manager);
            builder.setNeutralButton(R.string.arb_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    ArbInternet.openApp(context, appid);
                }
            });
            // Cancel switches the saved setting to the system picker, so later picks skip the
            // custom action.
            builder.setNegativeButton(getString(R.string.arb_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        ArbSettingNetwork.isFileMangerOut = true;
                        ArbSettingNetwork.saveRegistry();
                    } catch (Exception e) {
                        ArbGlobalNetwork.addError(ArbMesNetwork.Error032, e);
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            ArbGlobalNetwork.addError(ArbMesNetwork.Error077, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the image request with RESULT_OK is handled; a null bitmap leaves the previous
        // image and the isImageAdd flag as they were.
        if (requestCode == openImageID && resultCode == Activity.RESULT_OK) {
            try {
                Bitmap bmp = ArbImageNetwork.setImageSD(this, data);
                if (bmp != null) {
                    bmpCardAdd = bmp;
                    imageCard.setImageBitmap(bmpCardAdd);
                    isImageAdd = true;
                }
            } catch (Exception e) {
                ArbGlobalNetwork.addError(ArbMesNetwork.Error039, e);
            }
        }
    }

    public void sendNotifications(String mes) {

    }

}
