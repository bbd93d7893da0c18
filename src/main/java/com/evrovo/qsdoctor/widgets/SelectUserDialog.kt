/*
 * Shows a modal list over a dimmed full-screen backdrop and reports the choice through three
 * callbacks. Row taps and radio buttons both write one remembered index, which the confirm button
 * reads back. With initEdit, the row at selectedIndex is drawn as a text field, and its remembered
 * text replaces that row's value in onConfirm. Both remembered values are seeded only on first
 * composition, so later changes to selectedIndex or items do not reset them.
 */
package com.evrovo.qsdoctor.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.evrovo.qsdoctor.theme.contentTitleColor
import com.evrovo.qsdoctor.theme.primaryColor
import com.evrovo.qsdoctor.utils.spa
import com.evrovo.qsdoctor.utils.w

/**
 * One row of SelectUserDialog: the value shown (its text), whether it starts selected, and whether
 * the row shows a radio button.
 */
data class SelectionItem(val selection: Any, val selected: Boolean = false, val showRadio: Boolean = false)

/**
 * Lists items under title; tapping a row selects it. With initEdit the row selected at the start
 * shows its text for editing. Tapping the dimmed backdrop calls onDismiss, the cancel
 * button onCancel, and the confirm button onConfirm with the selected index and its value, the
 * edited text for an edited row.
 */
@Composable
fun SelectUserDialog(
    title: String,
    items: List<SelectionItem>,
    selectedIndex: Int,
    initEdit: Boolean,
    onDismiss: () -> Unit,
    onCancel: () -> Unit,
    onConfirm: (index: Int, selection: Any) -> Unit,
) {
    /**
     * Seeded once, so a different selectedIndex passed on a later recomposition is ignored while
     * the dialog stays in composition.
     */
    val selected = remember { mutableIntStateOf(selectedIndex) }
    /**
     * This is not remembered, but it stays put as long as the caller keeps passing the same
     * selectedIndex. With initEdit false it is -1, which matches no row.
     */
    val editIndex = if (initEdit) selectedIndex else -1
    /**
     * getOrNull makes any out-of-range index, -1 included, start the field empty. Otherwise the
     * field starts with the row's text: a selection of 42 starts as "42".
     */
    val editText = remember { mutableStateOf(items.getOrNull(editIndex)?.selection?.toString() ?: "") }
    Box(
        modifier = Modifier.fillMaxSize()
            .background(Color.Black.copy(alpha = 0.7f))
            .clickable { onDismiss() },
        contentAlignment = Alignment.Center,
    ) {
        // The empty clickable consumes taps on the panel, so they never reach the backdrop's
        // onDismiss.
        Column(
            modifier = Modifier.padding(horizontal = 60.w).roundedBackground().clickable {}.padding(30.w),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(title, style = TextStyle(color = contentTitleColor, fontSize = 30.spa, fontWeight = FontWeight(600)))
            30.w.HSpace()
            // A tap anywhere on a row selects it, whether or not the row shows a radio button, so
            // rows without radios can still be chosen.
            items.forEachIndexed { index, item ->
                Row(
                    modifier = Modifier.fillMaxWidth().height(100.w).clickable { selected.intValue = index },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Only the row at the initial index is editable. Selecting another row
                    // afterwards does not move the field.
                    if (index == editIndex) {
                        BasicTextField(
                            value = editText.value,
                            onValueChange = { editText.value = it },
                            modifier = Modifier.weight(1f),
                            textStyle = TextStyle(color = contentTitleColor, fontSize = 28.spa)
                        )
                    } else {
                        Text(item.selection.toString(), Modifier.weight(1f), style = TextStyle(color = contentTitleColor, fontSize = 28.spa))
                    }
                    // The radio only mirrors selected; it and the row write the same state.
                    if (item.showRadio) {
                        RadioButton(
                            selected = index == selected.intValue,
                            onClick = { selected.intValue = index },
                            colors = RadioButtonDefaults.colors(selectedColor = primaryColor)
                        )
                    }
                }
            }
            30.w.HSpace()
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Cancel is passed through as it is and leaves the selection and the edited text
                // untouched.
                PrimaryButton(
                    modifier = Modifier.weight(1f),
                    text = "取消",
                    backgroundColor = Color.White,
                    textColor = primaryColor,
                    shape = RoundedCornerShape(100.w),
                    showBorder = true,
                    borderColor = primaryColor,
                    onClick = onCancel
                )
                20.w.WSpace()
                // Confirm reports the edited text, a String, for the editable row and the item's
                // own selection for any other row. Callers can therefore receive different types
                // through the Any parameter.
                PrimaryButton(
                    modifier = Modifier.weight(1f),
                    text = "确定",
                    shape = RoundedCornerShape(100.w),
                    onClick = {
                        // Nothing is reported while no row is selected.
                        val item = items.getOrNull(selected.intValue) ?: return@PrimaryButton
                        onConfirm(selected.intValue, if (selected.intValue == editIndex) editText.value else item.selection)
                    }
                )
            }
        }
    }
}
