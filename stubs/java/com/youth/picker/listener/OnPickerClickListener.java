// Stand-in for the youth picker library (not served by any registry): a tap on a choice and the
// confirm button.
package com.youth.picker.listener;

import com.youth.picker.entity.PickerData;

public interface OnPickerClickListener {
    void OnPickerClick(PickerData data);

    void OnPickerConfirmClick(PickerData data);
}
