/*
 * Records a spam report as an event, then notifies the communication service. The screen_type
 * extra picks the event type, and the current time is formatted in UTC with the shared
 * EventModel.DATE_FORMAT. The event is inserted through EventDao before the "spam-add" bundle is
 * dispatched.
 */
package com.calldorado.receivers.chain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calldorado.services.CalldoradoCommunicationService;
import com.calldorado.ui.aftercall.reengagement.database.dao.EventDao;
import com.calldorado.ui.aftercall.reengagement.database.dao.EventModel;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public final class SpamRequestHandler extends ReceiverChainLink {

  public SpamRequestHandler(Context context) {
    super(context);
  }

  @Override
  public final void handleIntent(Intent intent) {

    if (intent.getAction().equals("com.calldorado.android.intent.SPAM_REQUEST")) {

      this.intent = intent;

      // A missing extra gives 0. Like 2 and any value above 6, it matches no case and keeps
      // COMPLETED.
      int screenType = intent.getIntExtra("screen_type", 0);

      String number = intent.getStringExtra("spam-number");
      String spamstatus = intent.getStringExtra("spam-status");

      DateFormat df = EventModel.DATE_FORMAT;
      // The time zone is set on the shared format object itself, so later users of
      // EventModel.DATE_FORMAT also format in UTC.
      df.setTimeZone(TimeZone.getTimeZone("UTC"));

      String date = df.format(Calendar.getInstance().getTime());

      EventModel.EventType eventType = EventModel.EventType.COMPLETED;
      switch (screenType) {
        case 1:
          eventType = EventModel.EventType.SEARCH;
          break;
        case 3:
          eventType = EventModel.EventType.MISSED;
          break;
        case 4:
          eventType = EventModel.EventType.REDIAL;
          break;
        case 5:
          eventType = EventModel.EventType.AUTOSUGGEST;
          break;
        case 6:
          eventType = EventModel.EventType.UNKNOWN;
          break;
      }

      EventDao dao = EventDao.getInstance(context);
      // Number and status come straight from the intent and may be null. The insert happens before
      // the dispatch, so the event is stored even when the dispatch fails.
      dao.insert(
          new EventModel(
              eventType, false, false, false,
              EventModel.EventSource.SPAM, date, spamstatus, number)
      );

      Bundle bundle = createBundle("spam-add");
      Intent cdoIntent = new Intent();
      cdoIntent.putExtras(bundle);

      try {
        CalldoradoCommunicationService.dispatch(context, cdoIntent, "SpamReceiver");
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (nextLink != null) {
      nextLink.handleIntent(intent);
    }
  }
}
