/*
 * Shows a screen where an ID typed into a text field is checked against the courtesy list through
 * BaseDatosAnfp when Enter is pressed. A match opens a dialog built from the accesopermitido
 * layout, whose Aceptar button launches EscanearServiticket for a result. IsCortesiasRut performs
 * the same check and shows the same dialog without that launch, and it runs once when the screen
 * is created.
 */
package com.bravevex.codigobarras;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public class Abonados extends Activity {

	
	EditText editTextCedula;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.abonados);
		
		final BaseDatosAnfp basded = new BaseDatosAnfp();
		
		editTextCedula = (EditText) findViewById(R.id.editTextCedula);
		// The listener returns true only when the key produced a match and the dialog was shown.
		// Any other key, the key-up event or an unmatched ID returns false, so the EditText still
		// handles the key as usual.
		editTextCedula.setOnKeyListener(new View.OnKeyListener() {
		    @Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		        // On the "enter" key (once, when it goes down), check the typed ID against the courtesy list
		        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
		        	
		    		BaseDatosAnfp baseDatosAnfp = new BaseDatosAnfp();
		    		
					if (baseDatosAnfp.CompararBaseDatosCortesiasRut(editTextCedula.getText().toString())) {
						
						AlertDialog.Builder alertadd = new AlertDialog.Builder(Abonados.this);
				    
						LayoutInflater factory = LayoutInflater.from(Abonados.this);
						
						final View view = factory.inflate(R.layout.accesopermitido, null);

				    	alertadd.setView(view);
				    		    	
							alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
								
								    Intent i = new Intent(Abonados.this, EscanearServiticket.class);
								    // Request code 0 is passed, but onActivityResult below does
								    // nothing with the result.
								    startActivityForResult(i, 0);
								    
								}
							});
				    
							alertadd.show();
						
						return true;
					}
		        }
		        return false;
		    }
		});
		
		// Runs the check once with an empty ID at start; a dialog appears only if BaseDatosAnfp
		// reports that value as a match.
		IsCortesiasRut("");
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

	}
	
	/**
	 * Returns whether the ID matches; on a match it also shows the access dialog, whose Aceptar
	 * button only closes it.
	 */
	public boolean IsCortesiasRut(String cedula) {

    	BaseDatosAnfp baseDatosAnfp = new BaseDatosAnfp();
		
		if (baseDatosAnfp.CompararBaseDatosCortesiasRut(cedula)) {
			
	    	AlertDialog.Builder alertadd = new AlertDialog.Builder(Abonados.this);
	    
			LayoutInflater factory = LayoutInflater.from(Abonados.this);
			
			final View view = factory.inflate(R.layout.accesopermitido, null);

	    	alertadd.setView(view);
	    	
	    	alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				
					
				}
			});
	    
			alertadd.show();
			
	    	return true;	
		}
		else
			return false;
		
	}
	
}
