package com.bravevex.codigobarras.stubs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the camera barcode scanner (a device, not rebuilt here). It answers the app's
 * "com.bravevex.codigobarras.MainActivity.SCAN" intent with one text field and one button: the
 * text given to it, typed or typed by a scanner gun acting as a keyboard, goes back as the
 * "SCAN_RESULT" extra with RESULT_OK. Backing out leaves RESULT_CANCELED.
 */
public class LectorCodigoBarras extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final EditText editTextCodigo = new EditText(this);
		editTextCodigo.setId(android.R.id.edit);
		editTextCodigo.setHint("Código");

		Button buttonLeer = new Button(this);
		buttonLeer.setId(android.R.id.button1);
		buttonLeer.setText("Leer");
		buttonLeer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent resultado = new Intent();
				resultado.putExtra("SCAN_RESULT", editTextCodigo.getText().toString());
				setResult(RESULT_OK, resultado);
				finish();
			}
		});

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(editTextCodigo);
		layout.addView(buttonLeer);
		setContentView(layout);
	}
}
