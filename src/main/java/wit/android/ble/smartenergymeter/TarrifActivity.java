/*
 * Edits the tariff rate and currency kept in the "Settings" shared preferences. loadLayout fills
 * the rate field and the currency spinner from the saved values, which default to 1.0 and index 0,
 * and its listener keeps spinnerPosition in step with the selection. On save, the rate is parsed,
 * the currency string is taken from the currencyUnit array at the same index, all three keys are
 * written, and the screen closes.
 */
package wit.android.ble.smartenergymeter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

public class TarrifActivity extends Activity {
	private static final String TAG = "TarrifActivity";
	/**
	 * One index serves two arrays: spinnerCurrency supplies the labels shown and currencyUnit the
	 * string saved. Both arrays must be in the same order, and currencyUnit must have at least as
	 * many entries as spinnerCurrency.
	 */
	private int spinnerPosition = 0;

	// 返回事件
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
		case android.R.id.home:// APP ICon 事件
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tarrif);
		loadLayout();
	}
	
	public void onSaveButtonClick(View v)
    {
    	EditText etTariff = (EditText)this.findViewById(R.id.tarrifrate);
    	String szVal = etTariff.getText().toString();
    	float fVal;
    	try {
    		fVal = Float.parseFloat(szVal);
    	} catch (NumberFormatException e) {
    		// Empty or non-numeric text: nothing is saved and the screen stays open.
    		etTariff.setError("Enter a number");
    		return;
    	}

		//getting array reference from xml file.
		String[] mUnit = getResources().getStringArray(R.array.currencyUnit);
		//retrieving the string selected by the user.
		String currencyString = mUnit[spinnerPosition];
		
		// save config
		SharedPreferences pref = getSharedPreferences("Settings", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putFloat("val_tariff", fVal);
		editor.putInt("currency_unit", spinnerPosition);
		editor.putString("currency_string", currencyString);
		// commit writes synchronously, so the values are stored before the activity finishes.
		editor.commit();
    	finish();
    }
	
	void loadLayout()
	{
		// get config
		SharedPreferences pref = getSharedPreferences("Settings", MODE_PRIVATE);
		float tariff = pref.getFloat("val_tariff", 1f);
		// This is read before the adapter is set so that setSelection can restore the saved
		// currency, and it also becomes the saved index if the user never changes the selection.
		spinnerPosition = pref.getInt("currency_unit", 0);

		EditText etTariff = (EditText)this.findViewById(R.id.tarrifrate);
		// Shows the stored float as text, for example 1.0 when nothing has been saved yet.
		etTariff.setText(Float.toString(tariff));		    		
		
		Spinner mSpinner = (Spinner) this.findViewById(R.id.spinnerCurrency);
		//getting array reference from xml file.
		String[] mItems = getResources().getStringArray(R.array.spinnerCurrency);
		ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this, 
		           android.R.layout.simple_spinner_item, mItems);
		mSpinner.setAdapter(_Adapter);
		mSpinner.setSelection(spinnerPosition);
		
		//setOnItemSelectedListener will tell the program 
		//which currency was selected.
		AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View vi, 
			           int position, long id) {
				spinnerPosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Log.i(TAG, "<< onNothingSelected >>");
			}
		};
		mSpinner.setOnItemSelectedListener(listener);
	}
}
