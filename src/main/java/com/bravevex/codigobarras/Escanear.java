/*
 * Runs a stadium gate check in two scans. A ticket code is read first, decoded with Desencriptar,
 * cleaned with Filtro and split into visiting team, sector and RUT, and only when its team code
 * matches the selected visiting team does the screen switch to reading the holder's identity card.
 * The card result then goes through EscanearCedula, which checks the RUT against restriction,
 * courtesy and senior lists held by BaseDatosAnfp, compares it with the ticket RUT and, on
 * admission, raises the entry count saved per team and date in BaseDeDatos. The flags
 * escanearCedula and escanearCamara, shared between the button handlers and onActivityResult,
 * decide which phase a returned result belongs to and where its text is read from. The senior and
 * courtesy buttons skip the ticket phase by putting a marker in entrada and going straight to the
 * card scan.
 */
package com.bravevex.codigobarras;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Calendar;

public class Escanear extends Activity{
	
	TextView textViewEquipoVisita, textViewEntrada, textViewCedula, textViewCodigoEstadioSeguro;
	TextView textViewIngresos;
	ImageView imageViewResultado;
	/**
	 * Entries counted for the current team and date. It is restored from BaseDeDatos in onCreate
	 * and re-read from textViewIngresos before each increment, so the label and this field must
	 * stay in step.
	 */
	int contador=0;
	/**
	 * fecha keys the stored count together with equipoVisita. entrada holds the filtered ticket
	 * text or a marker word. equipoVisitaEntrada, sector and rut are filled from the ticket's
	 * dot-separated parts by EscanearEntrada(String).
	 */
	String fecha, equipoVisita, entrada, rut, equipoVisitaEntrada, sector;
	BaseDeDatos admin; 
	Button buttonEscanearCedula, buttonEscanearEntrada, buttonEscanearCedulaAntigua;
	Button buttonAdultoMayor, buttonCortesiasRut;
	/**
	 * When escanearCedula is true, the next OK result is an identity card; when false, it is a
	 * ticket. When escanearCamara is true, the result comes in the SCAN_RESULT extra; when false,
	 * it comes as the intent data string. adultomayor and cortesiasRut mark the two list-based
	 * entry modes and are cleared once used.
	 */
	boolean escanearCedula, escanearCamara, adultomayor, cortesiasRut;
	private CheckBox opcionExtranjero;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		 super.onCreate(savedInstanceState);
		 
		 setContentView(R.layout.escanear);
		 
		 // Opens the local store whose per-match count survives reopening this screen.
		 admin = new BaseDeDatos(this, "administracion", null, 1);
		 Calendar fechaActual = Calendar.getInstance();
		 // Builds the day-month-year key without zero padding. Calendar.MONTH counts from 0, hence
		 // the +1, so the third month is written "3".
		 fecha = String.valueOf(fechaActual.get(Calendar.DAY_OF_MONTH)) + "-" + String.valueOf(fechaActual.get(Calendar.MONTH) + 1) + "-" +  String.valueOf(fechaActual.get(Calendar.YEAR));
		 // Must be present: GetEquipoVisita and IsEquipoVisita call equals on this value.
		 equipoVisita=getIntent().getStringExtra("equipoVisita");

		 // The screen starts in the ticket phase, reading from the camera scanner.
		 entrada = "";
		 escanearCedula = false;
		 escanearCamara = true;
		 adultomayor = false;
		 
	
		textViewEquipoVisita = (TextView) findViewById(R.id.textViewEquipoVisita);
		textViewEntrada = (TextView) findViewById(R.id.textViewEntrada);
		textViewCedula = (TextView) findViewById(R.id.textViewCedula);
		textViewCodigoEstadioSeguro = (TextView) findViewById(R.id.TextViewCodigoEstadioSeguro);
		textViewIngresos = (TextView) findViewById(R.id.TextViewIngresos);
		imageViewResultado = (ImageView) findViewById(R.id.imageViewResultado);
		buttonEscanearCedula = (Button) findViewById(R.id.buttonEscanearCedula);
		buttonEscanearEntrada = (Button) findViewById(R.id.buttonEscanearEntrada);
		buttonEscanearCedulaAntigua = (Button) findViewById(R.id.buttonEscanearCedulaAntigua);
		buttonAdultoMayor = (Button) findViewById(R.id.buttonAdultoMayor);
		buttonCortesiasRut = (Button) findViewById(R.id.buttonCortesiasRut);
		
		textViewEquipoVisita.setText(equipoVisita);
		// Only ticket scanning is available until a ticket is accepted or a senior or courtesy
		// mode is chosen.
		buttonEscanearEntrada.setEnabled(true);
		buttonEscanearCedula.setEnabled(false);	
		buttonEscanearCedulaAntigua.setEnabled(false);	
		contador=0;   
	    // Resumes the count stored for this team and date, so reopening the screen during a match
	    // continues from the saved number instead of 0.
	    if(admin.HayIngresosPartido(equipoVisita, fecha) == true )
	    	contador = Integer.valueOf(admin.ObtenerIngresosPartido(equipoVisita, fecha));
	    
	    textViewIngresos.setText(String.valueOf(contador));
	    opcionExtranjero = (CheckBox) findViewById(R.id.checkBoxExtranjero);
		
		// Each handler only starts a scan or switches mode; the result arrives later in
		// onActivityResult. An IOException is printed and otherwise ignored.
		buttonEscanearEntrada = (Button) findViewById(R.id.buttonEscanearEntrada);
		buttonEscanearEntrada.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try 
				{
					EscanearEntrada();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		});
		
		buttonEscanearCedula = (Button) findViewById(R.id.buttonEscanearCedula);
		buttonEscanearCedula.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try 
				{
					EscanearCedula();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		});
				
		buttonEscanearCedulaAntigua = (Button) findViewById(R.id.buttonEscanearCedulaAntigua);
		buttonEscanearCedulaAntigua.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try 
				{
				// With the foreigner box ticked, the EscanearExtranjero screen is used instead of
				// CedulaAntigua; both return their text as intent data.
				if(opcionExtranjero.isChecked())
				{
					EscanearExtranjero();
				}
			 else
				 {
				    EscanearCedulaAntigua();
				 }
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		});
		
		
		buttonAdultoMayor = (Button) findViewById(R.id.buttonAdultoMayor);
		buttonAdultoMayor.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try 
				{
					EscanearAdultoMayor();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		});
		
		buttonCortesiasRut = (Button) findViewById(R.id.buttonCortesiasRut);
		buttonCortesiasRut.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try 
				{
					EscanearCortesiasRut();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		});
	}
	
	public void EscanearEntrada() throws IOException
	{
		escanearCamara = true;
		// Clears the previous result labels before asking the scanner for a ticket; the requested
		// formats are passed as one comma-separated extra.
		textViewEntrada.setText("");
		textViewCedula.setText("");
		textViewCodigoEstadioSeguro.setText("Código");
		
		// Camera scans use request code 0 and set escanearCamara, so onActivityResult reads
		// SCAN_RESULT. Which phase the result belongs to depends on escanearCedula, not on which
		// button started the scan.
		Intent intent = new Intent("com.bravevex.codigobarras.MainActivity.SCAN");
        intent.putExtra("SCAN_FORMATS", "PDF417_MODE, QR_CODE_MODE");
        startActivityForResult(intent, 0); 	
	}
	
	public void EscanearCedula() throws IOException
	{
		escanearCamara = true;
		
		// Same scanner action without a format extra, used for the identity card.
		Intent intent = new Intent("com.bravevex.codigobarras.MainActivity.SCAN");
        startActivityForResult(intent, 0); 	
	}

	public void EscanearExtranjero() throws IOException
	{
		// Screens started here return their text through getDataString, which is why
		// escanearCamara is cleared.
		escanearCamara = false;
		
		Intent i = new Intent(this, EscanearExtranjero.class);
		startActivityForResult(i, 0);
	}

	public void EscanearCedulaAntigua() throws IOException
	{
		escanearCamara = false;
		
		Intent i = new Intent(this, CedulaAntigua.class);
		startActivityForResult(i, 0);
	}
	
	public void EscanearAdultoMayor() throws IOException
	{
		// Jumps directly to the card phase. entrada becomes a marker with no '.', so
		// EscanearCedula splits it into one part and takes the list-based path rather than the
		// courtesy-ticket path.
		buttonEscanearEntrada.setEnabled(false);
		buttonEscanearCedula.setEnabled(true);	
		buttonEscanearCedulaAntigua.setEnabled(true);
		escanearCedula = true;
		adultomayor = true;
		entrada = "adultoMayor";
	}
	
	public void EscanearCortesiasRut() throws IOException
	{
		// Same switch as the senior mode, but with cortesiasRut set, so the scanned RUT is checked
		// against the courtesy list.
		buttonEscanearEntrada.setEnabled(false);
		buttonEscanearCedula.setEnabled(true);	
		buttonEscanearCedulaAntigua.setEnabled(true);
		escanearCedula = true;
		cortesiasRut = true;
		entrada = "cortesiasRut";
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{   
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	   boolean ret=true;
	   switch (item.getItemId()) 
	   {
		   case R.id.menu_settings:
		   {
			   // These screens also use request code 0, so a RESULT_OK from them reaches the scan
			   // handling in onActivityResult with the current phase flags.
			   Intent i = new Intent(this, CargarBaseDatos.class);		
			   startActivityForResult(i, 0);
			   break;
		   }
		   
		   case R.id.menu_actualizar_base_datos:
		   {
			   Intent i = new Intent(this, CargarBaseDatosControlIdentidad.class);		
			   startActivityForResult(i, 0);
			   break;
		   }
		   
		   default:
                // Items not handled here fall back to the platform default.
                ret = super.onOptionsItemSelected(item);
                break;
	   }
	   
	   return ret;
	}
	
	// Decodes a ticket: letters and digits are shifted back two positions (wrapping around),
	// '.' is kept, 'M' and 'B' become "m" and 'K' stays "K".
	public String Desencriptar(String contenido)
	{
		// The alphabet includes "ñ", giving 27 letters, so the wrap sends "a" to index 25, "y",
		// and "b" to index 26, "z".
		String[] abecedario = { "a", "b", "c", "d", "e", "f", "g", "h", 
			    "i", "j", "k", "l", "m", "n", "ñ", "o", "p", "q", "r", "s",
			    "t", "u", "v", "w", "x", "y", "z"};
		
		String[] numeros = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
		
		String resultado="";
		
		// Each input character is compared only against lowercase letters and digits; other
		// uppercase letters and symbols add nothing beyond the explicit '.', 'M', 'B' and 'K'
		// cases. Example: "3c.n" gives "1", "a", ".", then "n" at index 13 shifts to 11, "l", so
		// the result is "1a.l".
		for(int i = 0; i < contenido.length(); i++)
		{
			char caracter = contenido.charAt(i);
			
			if(caracter == '.')
			   resultado = resultado + ".";
			
			if(caracter == 'M')
			   resultado = resultado + "m";
			
			if(caracter == 'B')
				   resultado = resultado + "m";
			
			 if(caracter != 'K')
			   {
			       for(int j = 0; j < abecedario.length; j++)
			       {
				  if(abecedario[j].equals(String.valueOf(caracter)))
				  {
				      if(j - 2 >= 0)
				      {
				    	  // A shift that lands on "k" is written uppercase, so lowercase "m"
				    	  // decodes to "K", matching the 'K' that passes through below.
				    	  if(abecedario[j - 2].equals("k"))
				    	     resultado = resultado + "K";
				    	   else 
				    	     resultado = resultado + abecedario[j - 2];
				      }
				      else
				      {
				    	  if(j - 2 == - 2)
				    	     resultado = resultado + abecedario[25];
				    	   
				    	  if(j - 2 == - 1)
				    	     resultado = resultado + abecedario[26];
				      }					  
				  }
			       }
			       
			       // Digits wrap within 0 to 9: "2" gives "0", "0" gives "8" and "1" gives "9".
			       for(int k = 0; k < numeros.length; k++)
			       {
				  if(numeros[k].equals(String.valueOf(caracter)))
				  {
				      if((k - 2) >= 0)
				          resultado = resultado + numeros[k - 2];
				      else
				      {
				    	  if((k - 2) == - 2)
				    	     resultado = resultado + numeros[8];
				    	   
				    	  if((k - 2) == - 1)
				    	     resultado = resultado + numeros[9];
				      }
				  }
			       }
			   }
			 else
			    resultado = resultado + "K";
		}
		
		return resultado;
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) 
	{
		// Every screen launched here shares request code 0. Only RESULT_OK results are processed,
		// so a cancelled scan leaves the phase unchanged.
		if(requestCode == 0) 
		{
			if(resultCode == RESULT_OK) 
			{
				String contenido = null;
				// Camera results carry their text in the SCAN_RESULT extra; the identity-card
				// screens return it as the intent data.
				if(escanearCamara)
				{
	                contenido = intent.getStringExtra("SCAN_RESULT");
				    intent.getStringExtra("SCAN_RESULT_FORMAT");
				}
				else
				{
					contenido = intent.getDataString();
				}
					
				// Ticket phase: the raw text is decoded, stripped of ^, (, @, ) and -, and stored
				// in entrada for the card phase. It is then split so the RUT part is displayed.
				if(escanearCedula == false)
                {
					contenido = Desencriptar(contenido);
					contenido = Filtro(contenido);
					entrada = contenido;
                    
					contenido = EscanearEntrada(contenido);
					
					// Foreign document numbers are shown uppercase, and EscanearCedula applies the
					// same uppercase to this label before comparing.
					if(opcionExtranjero.isChecked())
					{
						textViewEntrada.setText(contenido.toUpperCase());
					}
					else
					{
					    textViewEntrada.setText(contenido);
					}
					
					// Only a ticket whose team code matches the selected visiting team moves on to
					// the card phase. Otherwise the denial dialog shows and the screen stays in
					// the ticket phase.
					if(IsEquipoVisita(equipoVisita) == true)
					{
					  escanearCedula = true;			  	
					  buttonEscanearEntrada.setEnabled(false);
					  buttonEscanearCedula.setEnabled(true);	
					  buttonEscanearCedulaAntigua.setEnabled(true);
					  imageViewResultado.setImageResource(R.drawable.siguientevalidacion);
					}
					else
					{
						AlertDialog.Builder alertadd = new AlertDialog.Builder(this);  
						LayoutInflater factoryDos = LayoutInflater.from(this);  
						final View viewDos = factoryDos.inflate(R.layout.accesodenegadoequipovisitante, null);  
					    alertadd.setView(viewDos);  
						alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() 
						{  
							public void onClick(DialogInterface dlg, int sumthin) 
							{  	
							} 
						});					
					    alertadd.show();
					}
                }
				else
				{
					// Card phase: after the checks, the screen always returns to the ticket phase,
					// whether or not entry was granted. The label is overwritten with the returned
					// value, which is the RUT only on the ticket-holder comparison path and empty
					// otherwise.
					contenido = EscanearCedula(contenido);
					textViewCedula.setText(contenido);
					escanearCedula = false;
					buttonEscanearEntrada.setEnabled(true);
				    buttonEscanearCedula.setEnabled(false);	
				    buttonEscanearCedulaAntigua.setEnabled(false);
				}
			}   
		}
	}
	
	public String EscanearEntrada(String resultado)
	{		
        // Splitting on '.' drops trailing empty parts, so "100colocolo.Norte." yields two parts.
        // Example: "100colocolo.Norte.12345678" sets team "100colocolo", sector "Norte" and rut
        // "12345678", and returns "12345678".
        String[] arreglo = resultado.split("\\.");
        
        String result = "";
		    	    
        // Input with four or more parts leaves the previous ticket fields in place and returns "",
        // so the label shows nothing.
        if(arreglo.length > 0 && arreglo.length < 4)
		{
		    equipoVisitaEntrada = arreglo[0];
		    sector = arreglo.length > 1 ? arreglo[1] : "";
		    rut = arreglo.length > 2 ? arreglo[2] : "";
    	        	    
    	    if(arreglo.length == 3)
    	    	result = arreglo[2];
		}

        return result;
	}
	
	public String EscanearCedula(String resultado)
	{
		// entrada is either the filtered ticket text or the marker set by the senior or courtesy
		// button; its second part decides whether the ticket is a courtesy ticket.
		String[] arreglo = entrada.split("\\.");
			
		try 
		{
			// This local rut, with spaces removed, is the card number. The field this.rut, taken
			// from the ticket, is what gets stored with the count.
			String rut = ObtenerRut(resultado);
			rut = rut.replaceAll(" ", "");
			textViewCedula.setText(rut);
			// The count is re-read from the label, which must hold a plain integer, or valueOf
			// throws a NumberFormatException that is not caught here.
			contador = Integer.valueOf((String) textViewIngresos.getText());
			
			System.out.println("contenido: " + entrada);
			
			// Courtesy tickets admit anyone not on the restriction list, with no card-to-ticket
			// comparison.
			if(arreglo.length > 1 && IsCortesia(arreglo[1]) == true)
			{		
				if(CompararBaseDeDatos(rut) == false)
				{
				   contador++;
				   // The saved count is replaced rather than updated: the record for this team and
				   // date is deleted, then the new total is inserted with the ticket's RUT and
				   // sector.
				   admin.DeleteIngresosPartido(equipoVisita, fecha);
				   admin.InsertarIngresoPartido(String.valueOf(contador), this.rut, sector, equipoVisita, fecha);
				   textViewIngresos.setText(String.valueOf(contador));
				   AlertDialog.Builder alertadd = new AlertDialog.Builder(this);  
				   LayoutInflater factoryDos = LayoutInflater.from(this);  
				   final View viewDos = factoryDos.inflate(R.layout.accesopermitido, null);  
				   alertadd.setView(viewDos);  
				   alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() 
				   {  
				     public void onClick(DialogInterface dlg, int sumthin) 
				     { 	
				     } 
				   });					
				   alertadd.show();
				}
				}
				else
				{		    				  
				    // CompararBaseDeDatos shows its own denial dialog and code when the RUT is
				    // restricted, so a true result simply ends processing here.
				    if(CompararBaseDeDatos(rut) == false)
			        {
				       // Reached for normal tickets and for senior mode.
				       // IsAdultoMayorMunicipalidad shows the permitted dialog itself when the RUT
				       // is on the senior list, and that case goes to the else branch.
				       if(IsAdultoMayorMunicipalidad(rut) == false && cortesiasRut == false)
				       {
					      // Senior mode with an unlisted RUT is refused and the mode is cleared,
					      // so the next card scan is treated as a normal ticket.
					      if(adultomayor == true)
					      {
					         AlertDialog.Builder alertadd = new AlertDialog.Builder(this);  
					         LayoutInflater factoryDos = LayoutInflater.from(this);  
					         final View viewDos = factoryDos.inflate(R.layout.accesodenegadolistaadultomayor, null);  
					         alertadd.setView(viewDos);  
					         alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() 
					         {
					            public void onClick(DialogInterface dlg, int sumthin) 
					            { 	
					            } 
					         });					
					         alertadd.show();
					         adultomayor = false;
					      }
					      else
					      {
					    	// Normal ticket path: the ticket RUT shown in textViewEntrada must
					    	// equal the card RUT, ignoring spaces, before the count rises.
					    	if(IsTarjetaAbonado(rut, rut) == true)
				            {
					    		String cedulaEntrada = textViewEntrada.getText().toString();
					    		
					    		if(opcionExtranjero.isChecked())
									cedulaEntrada = textViewEntrada.getText().toString().toUpperCase();
					    		
					    		if(CompararCedulas(cedulaEntrada, textViewCedula.getText().toString()) == true)
					    		{
					    			if(CompararBaseDeDatos(rut) == false)
							        {
							         contador++;
							         admin.DeleteIngresosPartido(equipoVisita, fecha);
							         admin.InsertarIngresoPartido(String.valueOf(contador), this.rut, sector, equipoVisita, fecha);
							         textViewIngresos.setText(String.valueOf(contador));
							         AlertDialog.Builder alertadd = new AlertDialog.Builder(this);  
							         LayoutInflater factoryDos = LayoutInflater.from(this);  
							         final View viewDos = factoryDos.inflate(R.layout.accesopermitido, null);  
							         alertadd.setView(viewDos);  
							         alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() 
							         {  
							           public void onClick(DialogInterface dlg, int sumthin) 
							           { 	
							           } 
							         });					
							         alertadd.show();
							        }
					    		}
					    		else
					    		{
					    			AlertDialog.Builder alertadd = new AlertDialog.Builder(this);  
							        LayoutInflater factoryDos = LayoutInflater.from(this);  
								    final View viewDos = factoryDos.inflate(R.layout.accesodenegadorutdistintaentrada, null);  
								    alertadd.setView(viewDos);  
								    alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() 
								    {  
								    public void onClick(DialogInterface dlg, int sumthin) 
								    { 	
								    } 
								    });					
								    alertadd.show();
								    CompararBaseDeDatos(rut);
					    		}
					    		
					    		// Returns the card RUT for display, whether entry was granted or
					    		// refused on this path.
					    		return rut;
				            }
					      }
				       }
				       else
				       {   
				          // Reached for a listed senior, for courtesy mode, or both. Entry counts
				          // when the RUT is on the courtesy list or senior mode is active, and
				          // both mode flags are then cleared.
				          if(CompararBaseDeDatos(rut) == false)
				          {
				        	 if(IsCortesiasRut(rut.toUpperCase()) == true || adultomayor == true)
				        	 {
				        		contador++;
						        admin.DeleteIngresosPartido(equipoVisita, fecha);
						        admin.InsertarIngresoPartido(String.valueOf(contador), this.rut, sector, equipoVisita, fecha);
						        textViewIngresos.setText(String.valueOf(contador));
						        adultomayor = false;
						        cortesiasRut = false;
				        	 }
				        	else
				        	{
				        		// In courtesy mode, an unlisted RUT gets the courtesy denial and
				        		// the mode is cleared. Outside courtesy mode, this path adds no
				        		// dialog of its own.
				        		if(cortesiasRut == true)
				        		{
					        		AlertDialog.Builder alertadd = new AlertDialog.Builder(this);  
							        LayoutInflater factoryDos = LayoutInflater.from(this);  
								    final View viewDos = factoryDos.inflate(R.layout.accesodenegadolistacortesias, null);  
								    alertadd.setView(viewDos);  
								    alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() 
								    {  
								      public void onClick(DialogInterface dlg, int sumthin) 
								      { 	
								      } 
								    });					
								    alertadd.show();
								    cortesiasRut = false;
				        		}
				        	}
				          }
				       }
				    }		    	    
				}
			}
			catch (IOException e) 
			{
			}
		
		// Every path other than the ticket-holder comparison ends here with "", and an IOException
		// from the lookups is dropped silently.
		return "";
	}
	
	public boolean IsEquipoVisita(String equipo)
	{
		// A ticket carrying the first Wanderers code is treated as carrying the second before
		// comparison.
		if("267stgoanderers".equals(equipoVisitaEntrada))
			equipoVisitaEntrada = "267stgowanderers";
		
		System.out.println("entra " + equipoVisita);
		
		// Compares against the field equipoVisita. When the selected team is "Union Española",
		// every ticket passes; an unlisted team maps to "", which matches only an empty team part.
		if(GetEquipoVisita(equipoVisita).equals(equipoVisitaEntrada) || equipoVisita.equals("Union Española"))
			return true;
		else
			return false;
	}
	
	// Maps a team name to the team code carried in the ticket
	public String GetEquipoVisita(String equipo)
	{
		// Matching is exact and case-sensitive. Several spellings map to one code, and any name
		// not listed gives "".
		if(equipo.equals("San Marcos de Arica") || equipo.equals("San Marcos"))
			return "989sanmarcosarica";
		else if(equipo.equals("D. Iquique"))
			return "090iquique";
		else if(equipo.equals("D. Antofagasta") || equipo.equals("Deportes Antofagasta") || equipo.equals("Dep. Antofagasta") || equipo.equals("Antofagasta"))
			return "915antofagasta";
		else if(equipo.equals("Cobresal"))
			return "107cobresal";
		else if(equipo.equals("Union La Calera") || equipo.equals("La Calera"))
			return "970calera";
		else if(equipo.equals("Stgo. Wanderers"))
			return "825stgowanderers";
		else if(equipo.equals("San Luis"))
			return "757sanluis";
		else if(equipo.equals("Colo Colo"))
			return "100colocolo";
		else if(equipo.equals("U. de Chile"))
			return "272udechile";
		else if(equipo.equals("U. Catolica"))
			return "027ucatolica";
		else if(equipo.equals("Audax Italiano"))
			return "759audaxitaliano";
		else if(equipo.equals("Palestino"))
			return "577palestino";
		else if(equipo.equals("Union Española") || equipo.equals("union espanola") || equipo.equals("Union Espanola") || equipo.equals("unionespanola"))
			return "989unionespanola";
		else if(equipo.equals("U. de Concepcion"))
			return "972udeconcepcion";
		else if(equipo.equals("Huachipato"))
			return "758huachipato";
		else if(equipo.equals("Ohiggins"))
			return "571ohiggins";
		else if(equipo.equals("Cobreloa"))
			return "522cobreloa";
		else if(equipo.equals("Everton"))
			return "859everton";
		else if(equipo.equals("Stgo. Morning"))
			return "370stgomorning";
		else if(equipo.equals("Barnechea"))
			return "757barnechea";
		else if(equipo.equals("Ñublense"))
			return "150nublense";
		else if(equipo.equals("D. Copiapo") || equipo.equals("Deportes Copiapo") || equipo.equals("Dep. Copiapo"))
			return "555copiapo";
		else if(equipo.equals("Coquimbo Unido"))
			return "851coquimbounido";
		else if(equipo.equals("La Serena"))
			return "137laserena";
		else if(equipo.equals("Curico Unido"))
			return "905curicounido";
		else if(equipo.equals("Puerto Montt"))
			return "279puertomontt";
		else if(equipo.equals("D. Concepcion") || equipo.equals("Deportes Concepcion") || equipo.equals("Dep. Concepcion"))
			return "923dconcepcion";
		else if(equipo.equals("Iberia"))
			return "390iberia";
		else if(equipo.equals("San Felipe"))
			return "574sanfelipe";
		else if(equipo.equals("Magallanes"))
			return "357magallanes";
		else if(equipo.equals("Rangers"))
			return "855rangers";
		else if(equipo.equals("D. Temuco") || equipo.equals("Deportes Temuco") || equipo.equals("Dep. Temuco"))
			return "350temuco";
		else if(equipo.equals("D. Valdivia") || equipo.equals("Deportes Valdivia") || equipo.equals("Dep. Valdivia"))
			return "093valdivia";
		else if(equipo.equals("D. Ovalle") || equipo.equals("Deportes Ovalle") || equipo.equals("Dep. Ovalle"))
			return "905ovalle";
		else if(equipo.equals("D. Melipilla") || equipo.equals("Deportes Melipilla") || equipo.equals("Dep. Melipilla"))
			return "127melipilla";
		else if(equipo.equals("D. Vallenar") || equipo.equals("Deportes Vallenar") || equipo.equals("Dep. Vallenar"))
			return "359vallenar";
		else if(equipo.equals("D. Limache") || equipo.equals("Deportes Limache") || equipo.equals("Dep. Limache"))
			return "359limache";
		else if(equipo.equals("F. Vial") || equipo.equals("Fernandez Vial"))
			return "359fvial";
		else if(equipo.equals("D. Recoleta") || equipo.equals("Deportes Recoleta") || equipo.equals("Dep. Recoleta") || equipo.equals("Recoleta"))
			return "359recoleta";
		else if(equipo.equals("Defensa y Justicia"))
			return "359defensajusticia";
		else if(equipo.equals("Atletico Goianiense"))
			return "359goianiense";
		else if(equipo.equals("Liga de Quito U."))
			return "359ligadequito";
		else if(equipo.equals("D. Santa Cruz") || equipo.equals("Deportes Santa Cruz") || equipo.equals("Dep. Santa Cruz"))
			return "127santacruz";
		else if(equipo.equals("D. Linares") || equipo.equals("Deportes Linares") || equipo.equals("Dep. Linares"))
			return "359linares";
		else if(equipo.equals("Lautaro de Buin"))
			return "359lautaro";
		else if(equipo.equals("Real San Joaquin"))
			return "571joaquin";
		else
			return "";
	}
	
	public boolean IsCortesia(String texto)
	{			
		// Spaces are removed before matching, so "Cortesia Sin Rut" on a ticket is compared as
		// "CortesiaSinRut". The remaining comparisons are exact and case-sensitive.
		texto = texto.replace(" ", "");
		
		if(texto.equals("Cortesia") || texto.equals("cortesia") || texto.equals("CortesiaSinRut") || texto.equals("cortesiasinrut") || 
				texto.equals("Cortesia Sin Rut") || texto.equals("cortesia sin rut") || texto.equals("ortesiainut"))
			return true;
		else
			return false;
	}
	
	public boolean IsCortesiasRut(String cedula)
	{		
		boolean existe=false;
		// A new BaseDatosAnfp is built for each lookup. A listed RUT shows the access-permitted
		// dialog here, before the caller updates the count.
		BaseDatosAnfp baseDatosAnfp = new BaseDatosAnfp();
					
		    if(baseDatosAnfp.CompararBaseDatosCortesiasRut(cedula) == true)
		    {
			    AlertDialog.Builder alertadd = new AlertDialog.Builder(this);  
			    LayoutInflater factoryDos = LayoutInflater.from(this);  
			    final View viewDos = factoryDos.inflate(R.layout.accesopermitido, null);  
			    alertadd.setView(viewDos);  
			    alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() 
			    {  
			      public void onClick(DialogInterface dlg, int sumthin) 
			      { 	
			      } 
			    });					
			    alertadd.show();
		        existe= true;
		    }
		
		return existe;
	}
	
	public boolean IsAdultoMayorMunicipalidad(String cedula)
	{		
		boolean existe=false;
		// Same pattern for the senior list: the permitted dialog is shown here whenever the RUT is
		// found, regardless of what the caller does next.
		BaseDatosAnfp baseDatosAnfp = new BaseDatosAnfp();
					
		    if(baseDatosAnfp.CompararBaseDatosAdultoMayor(cedula) == true)
		    {
			    AlertDialog.Builder alertadd = new AlertDialog.Builder(this);  
			    LayoutInflater factoryDos = LayoutInflater.from(this);  
			    final View viewDos = factoryDos.inflate(R.layout.accesopermitido, null);  
			    alertadd.setView(viewDos);  
			    alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() 
			    {  
			      public void onClick(DialogInterface dlg, int sumthin) 
			      { 	
			      } 
			    });					
			    alertadd.show();
		        existe= true;
		    }
		
		return existe;
	}
	
	public boolean IsTarjetaAbonado(String rutTarjeta, String cedula)
	{
		if(rutTarjeta.equals(cedula))
			return true;
		else
		    return false;
	}
	
	public String ObtenerRut(String resultado)
	{
		// Characters other than 'Y' or 'y' are kept, digits or not, and all count toward the
		// limit; collection stops when a digit arrives after 8 characters are held. Example:
		// "12345678Y9" keeps "12345678", skips 'Y', then returns at '9'. A trailing letter such as
		// 'K' is kept.
		String numeros = "";
		    
		for(short indice = 0; indice < resultado.length(); indice++)
		{
			char caracter = resultado.charAt(indice);
		
			if(IsNumeric(caracter) == true)
			{
				if(numeros.length() >= 8)
					return numeros;
				
				numeros = numeros + caracter;
			}
			else
			{
				if(caracter != 'Y' && caracter != 'y')
				   numeros = numeros + caracter;
			}
		}
		
		return numeros;
	}

	private static boolean IsNumeric(char caracter)
    {
		boolean esNumero = false;
        try
        {
            // True for a single character that Integer.parseInt accepts as a number, such as '0'
            // to '9'. A lone '+' or '-' throws and gives false.
            Integer.parseInt(String.valueOf(caracter));
            esNumero = true;
        }
        catch (NumberFormatException e)
        {
        }
		return esNumero;
    }
	
	private static String Filtro(String textoInicial)
	{
		String textoFinal =textoInicial; 
		// Removes every ^, (, @, ) and - from the text; for example, "12(3)-4" becomes "1234".
		if (textoInicial!=" ")
		textoFinal = textoInicial.replaceAll("[\\^(@)-]", "");
		else
		textoFinal = "";
		return textoFinal;
	}
	
	private boolean CompararCedulas(String cedulaEntrada, String cedula)
	{		
		// Spaces are stripped from both sides first, so "12 345" and "12345" count as the same
		// number.
		cedulaEntrada = cedulaEntrada.replaceAll(" ", "");
		cedula = cedula.replaceAll(" ", "");
		
		if(cedulaEntrada.equals(cedula))
			return true;
		else
		    return false;
	}

	public boolean CompararBaseDeDatos(String resultado) throws IOException
	{
		boolean restringido = false;
		// A RUT found in the restriction list shows the denial dialog and puts the code from
		// GetCodigo into the code label; callers treat true as a refusal.
		BaseDatosAnfp baseDatosAnfp = new BaseDatosAnfp();
					
		if(baseDatosAnfp.CompararBaseDatosServiticket(resultado, false) == true)
		{
			AlertDialog.Builder alertadd = new AlertDialog.Builder(this);  
			LayoutInflater factoryDos = LayoutInflater.from(this);  
			final View viewDos = factoryDos.inflate(R.layout.accesodenegadoestadioseguro, null);  
			alertadd.setView(viewDos);  
			alertadd.setNeutralButton("Aceptar", new DialogInterface.OnClickListener() 
			{  
				public void onClick(DialogInterface dlg, int sumthin) 
				{  
				} 
			});					
			alertadd.show();
			
			textViewCodigoEstadioSeguro.setText(baseDatosAnfp.GetCodigo());
			restringido = true;
		}
		
		return restringido;
	}
}
