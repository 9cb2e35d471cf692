/*
 * Switches the owner between accelerated and legacy recording mode when the radio selection
 * changes, then has the owner update the resolution choices in the dialog for that mode.
 */
package com.telvolia.texiao.view.adapter;

import android.app.Dialog;
import android.widget.RadioGroup;

import com.telvolia.media.project.AlbumInfoModel;
import com.telvolia.texiao.R;

class RadioModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final AlbumAdapter owner;
    private final Dialog dialog;
    private final AlbumInfoModel model;
    RadioModeChangeListener(AlbumAdapter owner, Dialog dialog, AlbumInfoModel model) { this.owner = owner; this.dialog = dialog; this.model = model; }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked button other than jiasumoshi selects legacy mode.
        if (group.getCheckedRadioButtonId() == R.id.jiasumoshi) {
            owner.legacyMode = false;
        } else {
            owner.legacyMode = true;
        }
        owner.applyResolutionVisibility(dialog, model, owner.legacyMode);
    }
}
