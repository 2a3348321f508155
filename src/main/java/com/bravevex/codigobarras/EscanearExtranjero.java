/*
 * Screen where the user types an identifier, which is returned uppercased to the calling activity
 * as the data of a result Intent. Borrar removes the last character shown in textViewRut, and
 * Aceptar copies the typed text into textViewRut, returns it and closes the screen.
 */
package com.bravevex.codigobarras;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class EscanearExtranjero extends Activity {
	
	Button buttonEscanearEntrada;
	
	TextView textViewCedula;
	TextView textViewRut;
	EditText editTextExtranjero;
	ImageView imageViewResultado;
	Button buttonBorrar;
	Button buttonEscanearCedula;
	Button buttonAceptar;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.extranjeros);
		 
		 //Elementos
		 buttonBorrar = (Button)findViewById(R.id.buttonBorrar);
		 buttonAceptar = (Button)findViewById(R.id.buttonAceptar);
		 textViewRut = (TextView)findViewById(R.id.textViewRut);
		 
		 buttonBorrar.setOnClickListener(new View.OnClickListener() {

			//Borra el ultimo digito
			@Override
			public void onClick(View arg0) {
				// aux holds the current text as a String so it can be measured and trimmed, e.g.
				// "12345" becomes "1234"; an empty label is left unchanged.
				aux=textViewRut.getText().toString();
				if(aux.length()>0)
				{
					textViewRut.setText(aux.substring(0,aux.length()-1));
				}
				
			}
		});
		 buttonAceptar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			
				// Overwrites textViewRut with the edit field, so the returned value is whatever
				// was typed there.
				textViewRut.setText(editTextExtranjero.getText());
				Intent i = new Intent();
				// Uppercases before parsing, so "12345678-k" is returned as "12345678-K".
				i.setData(Uri.parse(textViewRut.getText().toString().toUpperCase()));
				// The result must be set before finish() for the caller to receive RESULT_OK and
				// the data.
				setResult(RESULT_OK, i);
				finish();
			}
		});
		 // Assigned after the click listeners are registered, but before any click can run, so
		 // Aceptar reads a non-null field.
		 editTextExtranjero = (EditText)findViewById(R.id.editTextExtranjero);
		 editTextExtranjero.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		

	}
	String contador;
	String entrada;
    String aux;
	boolean escanearCedula;

}
