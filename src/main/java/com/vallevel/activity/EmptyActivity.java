/*
 * Drawing screen whose five buttons act on one EQ_PaintView: a color and size dialog, eraser,
 * clear, undo and redo. paintView and the click handlers are bound by EmptyActivity_, so the
 * screen has to be started as that class.
 */
package com.vallevel.activity;

import android.app.Activity;

import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "empty")
public class EmptyActivity extends Activity{
	@ViewById(resName = "mEQPCView")
	EQ_PaintView paintView;
	@Click(resName = "mButton1")
	void openPenSettings(){
		// The dialog opens on the paint view's current color and size; preview changes are
		// ignored, and every color or size that is committed is followed by setPen.
		new ColorPickerDialog(this, new ColorPickerDialog.ColorChangeListener() {
			
			@Override
			public void onPreviewChanged(int size) {
				
			}
			
			@Override
			public void onColorSelected(int color) {
				paintView.setColor(color);
				paintView.setPen();
			}
			
			@Override
			public void onColorChanged(int size) {
				paintView.setSize(size);
				paintView.setPen();
			}
		}, paintView.getColor(), paintView.getSize(), "Pick a color", true).show();
	}
	@Click(resName = "mButton2")
	void useEraser(){
		paintView.setEraser();
	}
	@Click(resName = "mButton3")
	void clearPaint(){
		paintView.resetAll();
	}
	@Click(resName = "mButton4")
	void undo(){
		paintView.undo();
	}
	@Click(resName = "mButton5")
	void redo(){
		paintView.redo();
	}
}
