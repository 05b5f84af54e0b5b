/*
 * Ends intensive data transfer by broadcasting the off action through the app-wide context, then
 * runs the base stop; suppressReceiver separately sets the receiver's static suppressed flag to
 * true.
 */
package com.raltatia.datacollection.measurements.intensive;

import android.content.Intent;

import com.raltatia.datacollection.App;
import com.raltatia.datacollection.measurements.AbstractMeasurement;
import com.raltatia.datacollection.schedules.monitors.IntensiveDataTransferReceiver;

public class IntensiveDataTransferStop extends AbstractMeasurement {

    @Override
    public void stop() {
        // The intent names the receiver class, so Android delivers this broadcast only to that
        // component.
        Intent intent = new Intent(App.context, IntensiveDataTransferReceiver.class);
        intent.setAction("com.raltatia.action.INTENSIVE_DATA_TRANSFER_OFF");
        App.context.sendBroadcast(intent);
        StringBuilder message = new StringBuilder("sendBroadcast() called with: action = [");
        message.append("com.raltatia.action.INTENSIVE_DATA_TRANSFER_OFF");
        message.append("]");
        super.stop();
    }

    public void suppressReceiver() {
        IntensiveDataTransferReceiver.getInstance();
        IntensiveDataTransferReceiver.suppressed.set(true);
    }
}
