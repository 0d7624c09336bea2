package com.ralvevex.app7018.recycler.util;

import android.view.View;
import android.widget.TextView;

import com.ralvevex.app7018.R;
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.AppointmentModel;

public class AppointmentDeclineHelper {
    final private static int NO_DRAWABLE_RES = 0;

    public static void initDeclineButtonBlueberry(TextView declineButton, AppointmentModel model, View.OnClickListener onClickListener) {
        switch (model.getStatus()) {
            case BOOKED:
                initButton(declineButton, R.drawable.grey_button, onClickListener, R.color.appointment_status_booked_blueberry, R.string.DECLINE);
                break;
            case CANCELED:
                initButton(declineButton, NO_DRAWABLE_RES, null, R.color.appointment_status_canceled_blueberry, R.string.CANCELED);
                break;
            case COMPLETED:
                initButton(declineButton, NO_DRAWABLE_RES, null, R.color.appointment_status_completed_blueberry, R.string.COMPLETED);
                break;
        }
    }

    private static void initButton(TextView declineButton, int drawableId, View.OnClickListener onClickListener,
                                   int appointmentStatusBookedTextColor, int declineStringResId) {
        declineButton.setBackgroundResource(drawableId);
        declineButton.setOnClickListener(onClickListener);
        declineButton.setTextColor(declineButton.getResources().getColor(appointmentStatusBookedTextColor));
        declineButton.setText(declineStringResId);
    }

    public static void initDeclineButtonSubstance(TextView declineButton, AppointmentModel model, View.OnClickListener onClickListener) {
        switch (model.getStatus()) {
            case BOOKED:
                initButton(declineButton, R.drawable.round_decline_button_substance, onClickListener, R.color.appointment_status_booked_substance, R.string.DECLINE);
                break;
            case CANCELED:
                initButton(declineButton, NO_DRAWABLE_RES, null, R.color.appointment_status_canceled_substance, R.string.CANCELED);
                declineButton.setPadding(0, 0, 0, 0);
                break;
            case COMPLETED:
                initButton(declineButton, NO_DRAWABLE_RES, null, R.color.appointment_status_completed_substance, R.string.COMPLETED);
                declineButton.setPadding(0, 0, 0, 0);
                break;
        }
    }
}
