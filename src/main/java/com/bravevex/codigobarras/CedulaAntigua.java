/*
 * An activity with an on-screen keypad for entering a RUT by hand, handed back to the activity
 * that started it. Each digit key and the K key appends one character to textViewRut, up to 8
 * characters in all, and the delete key removes the last one. The text view is the only state the
 * handlers share: each one reads it fresh into aux before acting. Aceptar returns the text as the
 * result Intent's data with RESULT_OK only when exactly 8 characters are present, and Cobreloa
 * reads it back with getDataString.
 */
package com.bravevex.codigobarras;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class CedulaAntigua extends Activity {

	boolean escanearCedula;
	Button button0;
	Button button1;
	Button button2;
	Button button3;
	Button button4;
	Button button5;
	Button button6;
	Button button7;
	Button button8;
	Button button9;
	Button buttonk;
	Button buttonBorrar;
	Button buttonAceptar;
	Button buttonEscanearEntrada;
	Button buttonEscanearCedula;
	ImageView imageViewResultado;
	TextView textViewRut;
	TextView textViewCedula;	
	String entrada;
	String contador;
	/**
	 * Scratch copy of textViewRut's current text, overwritten at the start of every key handler
	 * before it is read.
	 */
	String aux;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cedulaantigua);

		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		button3 = (Button) findViewById(R.id.button3);
		button4 = (Button) findViewById(R.id.button4);
		button5 = (Button) findViewById(R.id.button5);
		button6 = (Button) findViewById(R.id.button6);
		button7 = (Button) findViewById(R.id.button7);
		button8 = (Button) findViewById(R.id.button8);
		button9 = (Button) findViewById(R.id.button9);
		button0 = (Button) findViewById(R.id.button0);
		buttonk = (Button) findViewById(R.id.buttonk);
		buttonBorrar = (Button) findViewById(R.id.buttonBorrar);
		buttonAceptar = (Button) findViewById(R.id.buttonAceptar);
		textViewRut = (TextView) findViewById(R.id.textViewRut);
		
		// Every character key repeats this pattern: no change once 8 characters are present, the
		// placeholder "Rut" or empty text is replaced by the key, and otherwise the key is
		// appended. For example, "1234567" plus 1 gives "12345671", and further presses do
		// nothing.
		button1.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View view) {
				
				aux = textViewRut.getText().toString();
				
				// The cap of 8 matches the exact length Aceptar requires, so the keypad cannot
				// build a value Aceptar would reject for being too long.
				if (aux.length() < 8) {
					if (aux.equals("Rut") || aux.equals(""))
						textViewRut.setText("1");
					else
						textViewRut.setText(textViewRut.getText() + "1");
				}
			}
		});

		button2.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View view) {
				
				aux = textViewRut.getText().toString();
				
				if (aux.length() < 8) {				
					if (aux.equals("Rut") || aux.equals(""))
						textViewRut.setText("2");
					else
						textViewRut.setText(textViewRut.getText() + "2");
				}
			}
		});

		button3.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View view) {

				aux = textViewRut.getText().toString();
				
				if (aux.length() < 8) {
					if (aux.equals("Rut") || aux.equals(""))
						textViewRut.setText("3");
					else
						textViewRut.setText(textViewRut.getText() + "3");
				}
			}
		});

		button4.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View view) {

				aux = textViewRut.getText().toString();
				
				if (aux.length() < 8) {
					if (aux.equals("Rut") || aux.equals(""))
						textViewRut.setText("4");
					else
						textViewRut.setText(textViewRut.getText() + "4");
				}
			}
		});

		button5.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View view) {

				aux = textViewRut.getText().toString();
				if (aux.length() < 8) {
					if (aux.equals("Rut") || aux.equals(""))
						textViewRut.setText("5");
					else
						textViewRut.setText(textViewRut.getText() + "5");
				}
			}
		});

		button6.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View view) {

				aux = textViewRut.getText().toString();
				if (aux.length() < 8) {
					if (aux.equals("Rut") || aux.equals(""))
						textViewRut.setText("6");
					else
						textViewRut.setText(textViewRut.getText() + "6");
				}
			}
		});

		button7.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View view) {

				aux = textViewRut.getText().toString();
				
				if (aux.length() < 8) {
					if (aux.equals("Rut") || aux.equals(""))
						textViewRut.setText("7");
					else
						textViewRut.setText(textViewRut.getText() + "7");
					
				}
			}
		});

		button8.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View view) {

				aux = textViewRut.getText().toString();
				if (aux.length() < 8) {
					if (aux.equals("Rut") || aux.equals(""))
						textViewRut.setText("8");
					else
						textViewRut.setText(textViewRut.getText() + "8");
				}
			}
		});

		button9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				aux = textViewRut.getText().toString();
				if (aux.length() < 8) {
					if (aux.equals("Rut") || aux.equals(""))
						textViewRut.setText("9");
					else
						textViewRut.setText(textViewRut.getText() + "9");
				}
			}
		});

		button0.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View view) {

				aux = textViewRut.getText().toString();
				
				if (aux.length() < 8) {
					if (aux.equals("Rut") || aux.equals(""))
						textViewRut.setText("0");
					else
						textViewRut.setText(textViewRut.getText() + "0");
				}
			}
		});

		// K is handled like any digit, so it can be entered in any position and counts toward the
		// 8-character cap.
		buttonk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				aux = textViewRut.getText().toString();
				if (aux.length() < 8) {
					if (aux.equals("Rut") || aux.equals(""))
						textViewRut.setText("K");
					else
						textViewRut.setText(textViewRut.getText() + "K");
				}
			}
		});

		buttonBorrar.setOnClickListener(new View.OnClickListener() {  
			public void onClick(View view) {
				
				aux = textViewRut.getText().toString();
				
				// The guard keeps substring(0, -1) from being called on empty text, which would
				// throw StringIndexOutOfBoundsException.
				if (aux.length() > 0) 
					textViewRut.setText(aux.substring(0, aux.length() - 1 ));
				
			}
		});

		buttonAceptar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				// TextView.length() is the character count of the displayed text, so the
				// placeholder "Rut" and partial entries fall to the toast.
				if (textViewRut.length() == 8) {
					
					Intent i = new Intent();
					// The RUT travels as the Intent's data URI; Uri.parse keeps the original
					// string, so the caller's getDataString yields the same text, for example
					// "12345678".
					i.setData(Uri.parse(textViewRut.getText().toString()));
	                // Setting the result before finish() makes the caller's onActivityResult
	                // receive RESULT_OK together with this Intent.
	                setResult(RESULT_OK, i);
	                finish();
				} else {
					Toast toast = Toast.makeText(CedulaAntigua.this,"Faltan Dígitos al Rut", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
			}
		});
	}
}
