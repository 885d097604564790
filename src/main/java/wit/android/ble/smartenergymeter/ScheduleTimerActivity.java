/*
 * Edits one schedule entry received through intent extras and returns the edited values as this
 * activity's result. onCreate reads the id, on/off flags, start and end times and weekday mask,
 * with defaults for any missing extra. loadLayout copies them onto two switches, two time labels
 * and seven day checkboxes. The time pickers share one listener that writes back into starttime or
 * endtime. The save handler reads the widgets back and replies under the same extra keys, while
 * the delete handler replies with only the id kept and every other value zero.
 */
package wit.android.ble.smartenergymeter;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

public class ScheduleTimerActivity extends Activity {
	private static final String TAG = "ScheduleTimerActivity";
	/**
	 * Dialog ids passed to showDialog, and also stored in dialogid so that the shared time
	 * listener knows which time to update.
	 */
	static final int STARTTIME_DIALOG_ID = 1;
	static final int ENDTIME_DIALOG_ID = 2;

	/**
	 * starttime and endtime count minutes since midnight, status and action treat bit 0x80 as on,
	 * and repeat holds one bit per weekday, from bit 0 for Sunday to bit 6 for Saturday.
	 */
	private int id, status, action, starttime, endtime, repeat;
	private int dialogid;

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
		id = getIntent().getIntExtra("schedule_id", 0);
		status = getIntent().getIntExtra("schedule_status", 0);
		// Defaults for absent extras: action 0x80 (on), start 9*60 = 540 (09:00), end 600 (10:00),
		// and repeat 0 (no days).
		action = getIntent().getIntExtra("schedule_action", 0x80);
		starttime = getIntent().getIntExtra("schedule_start", 9*60);
		endtime = getIntent().getIntExtra("schedule_end", 10*60);
		repeat = getIntent().getIntExtra("schedule_repeat", 0);
		Log.d(TAG, "onCreate id="+id);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scheduler);
		loadLayout();
	}
	
    private DeviceActivity getActivity() {
		return null;
	}

	public void onSchedulerButtonClick(View v)
    {
    	// Each switch is collapsed to exactly 0x80 or 0, so any other bits that arrived in the
    	// extras are dropped on save.
    	Switch mstatus = (Switch)this.findViewById(R.id.scheduleTimer_status);
    	if(mstatus.isChecked())
    		status = 0x80;
    	else
    		status = 0;
    	Switch mswitch = (Switch)this.findViewById(R.id.scheduleTimer_action);
    	if(mswitch.isChecked())
    		action = 0x80;
    	else
    		action = 0;
    	CheckBox mrepeat[] = new CheckBox[7];
    	mrepeat[0] = (CheckBox) this.findViewById(R.id.scheduleTimer_sun);
    	mrepeat[1] = (CheckBox) this.findViewById(R.id.scheduleTimer_mon);
    	mrepeat[2] = (CheckBox) this.findViewById(R.id.scheduleTimer_tue);
    	mrepeat[3] = (CheckBox) this.findViewById(R.id.scheduleTimer_wed);
    	mrepeat[4] = (CheckBox) this.findViewById(R.id.scheduleTimer_thu);
    	mrepeat[5] = (CheckBox) this.findViewById(R.id.scheduleTimer_fri);
    	mrepeat[6] = (CheckBox) this.findViewById(R.id.scheduleTimer_sat);
    	
    	repeat = 0;
    	// mask takes the values 1, 2, 4, … 0x40, which is seven passes with i from 0 to 6 in the
    	// same Sunday-first order as the array; for example, Mon and Wed checked gives 0x02 | 0x08
    	// = 0x0A.
    	for(int mask=1, i=0; mask<0x80; mask <<= 1, i++)
    	{
    		if(mrepeat[i].isChecked())
    			repeat |= mask;
    	}
    	
		Intent intent = new Intent(); 
		intent.putExtra("schedule_id", id);
		intent.putExtra("schedule_status", status);
		intent.putExtra("schedule_action", action);
		intent.putExtra("schedule_start", starttime);
		intent.putExtra("schedule_end", endtime);
		intent.putExtra("schedule_repeat", repeat);
		// The caller gets result code 1 and reads the values back under the same keys that
		// onCreate read.
		this.setResult(1, intent); 
    	finish();
        super.finish();        
    }
    
    public void onDeleteSchedulerButtonClick(View v)
    {
		Intent intent = new Intent(); 
		intent.putExtra("schedule_id", id);
		// A delete reply uses the same result code and id as a save and differs only in that every
		// other field is zero.
		intent.putExtra("schedule_status", 0);
		intent.putExtra("schedule_action", 0);
		intent.putExtra("schedule_start", 0);
		intent.putExtra("schedule_end", 0);
		intent.putExtra("schedule_repeat", 0);
		this.setResult(1, intent); 
    	finish();
        super.finish();        
    }
    
    public void onStartTimePickupClick(View v)
    {
    	dialogid = STARTTIME_DIALOG_ID;
    	// With managed dialogs, onCreateDialog runs only the first time an id is shown, and later
    	// shows reuse that dialog, so the picker's initial time is the value at first opening.
    	showDialog(STARTTIME_DIALOG_ID);
    }
    
    public void onEndTimePickupClick(View v)
    {
    	dialogid = ENDTIME_DIALOG_ID;
    	showDialog(ENDTIME_DIALOG_ID);
    }
    
    void loadLayout()
    {
    	TextView mstartTime = (TextView)this.findViewById(R.id.scheduleTimer_start);
    	TextView mendTime = (TextView)this.findViewById(R.id.scheduleTimer_end);
    	
    	Switch mswitch = (Switch)this.findViewById(R.id.scheduleTimer_action);
    	if((action&0x80)==0)
    		mswitch.setChecked(false);
    	else
    		mswitch.setChecked(true);
    	Switch mstatus = (Switch)this.findViewById(R.id.scheduleTimer_status);
    	if((status&0x80)==0)
    		mstatus.setChecked(false);
    	else
    		mstatus.setChecked(true);
    	
    	// Minutes are split into hours and minutes, for example 545 becomes "09:05".
    	mstartTime.setText(String.format("%02d:%02d", starttime/60, starttime%60));
    	mendTime.setText(String.format("%02d:%02d", endtime/60, endtime%60));

    	CheckBox mrepeat[] = new CheckBox[7];
    	mrepeat[0] = (CheckBox) this.findViewById(R.id.scheduleTimer_sun);
    	mrepeat[1] = (CheckBox) this.findViewById(R.id.scheduleTimer_mon);
    	mrepeat[2] = (CheckBox) this.findViewById(R.id.scheduleTimer_tue);
    	mrepeat[3] = (CheckBox) this.findViewById(R.id.scheduleTimer_wed);
    	mrepeat[4] = (CheckBox) this.findViewById(R.id.scheduleTimer_thu);
    	mrepeat[5] = (CheckBox) this.findViewById(R.id.scheduleTimer_fri);
    	mrepeat[6] = (CheckBox) this.findViewById(R.id.scheduleTimer_sat);
    	
	   	// This is the reverse of the packing in onSchedulerButtonClick, and it sets each box
	   	// explicitly so that cleared bits uncheck their day.
	   	for(int mask=1, i=0; mask<0x80; mask <<= 1, i++)
    	{
	   		if((repeat&mask)!=0)
	   			mrepeat[i].setChecked(true);
	   		else
	   			mrepeat[i].setChecked(false);
    	}
    }
	
    private TimePickerDialog.OnTimeSetListener mTimeSetListener =
    		new TimePickerDialog.OnTimeSetListener() {
    	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        	TextView mstartTime = (TextView)ScheduleTimerActivity.this.findViewById(R.id.scheduleTimer_start);
        	TextView mendTime = (TextView)ScheduleTimerActivity.this.findViewById(R.id.scheduleTimer_end);
        	// The shared listener picks the field from dialogid, which each click handler sets before
        	// showing its picker, because showDialog creates each dialog only once. It is cleared after
        	// each pick.
        	if(dialogid==STARTTIME_DIALOG_ID) {
        		mstartTime.setText(String.format("%02d:%02d", hourOfDay, minute));
        		// Stored back as minutes since midnight, for example 13:30 becomes 810.
        		starttime = hourOfDay*60+minute;
        	} else if(dialogid==ENDTIME_DIALOG_ID) {
        		mendTime.setText(String.format("%02d:%02d", hourOfDay, minute));
        		endtime = hourOfDay*60+minute;
        	}
        	dialogid = 0;
    	}
    };
    
    @Override
    protected Dialog onCreateDialog(int id) {
    	// This is set here as well, but it runs only when a dialog is first created, so the click
    	// handlers set dialogid on every later show.
    	dialogid = id;
	    TimePickerDialog tpd = null;
	    switch (id) {
	    case STARTTIME_DIALOG_ID:
	        tpd = new TimePickerDialog(ScheduleTimerActivity.this,
	            mTimeSetListener, starttime/60, starttime%60, true);
		    tpd.setTitle("Start Time");
	    	break;
	    case ENDTIME_DIALOG_ID:
	        tpd = new TimePickerDialog(ScheduleTimerActivity.this,
	            mTimeSetListener, endtime/60, endtime%60, true);
		    tpd.setTitle("End Time");
	        break;
	    }
	    // An id other than the two known ones yields null.
	    return tpd;
    }
}
