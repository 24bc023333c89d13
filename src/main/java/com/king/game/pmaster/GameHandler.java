/*
 * Maps message codes to activity screen and dialog changes, so other threads can post a number and
 * have the switch run on the thread of this handler's Looper.
 */
package com.king.game.pmaster;

import android.os.Handler;
import android.os.Message;

final class GameHandler extends Handler {
    final GameActivity activity;

    GameHandler(GameActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        // Codes 1 and 6 both open the menu; any code not listed, such as 10 to 19, is ignored.
        switch (message.what) {
            case 0:
                activity.showGameView();
                return;
            case 1:
                activity.showMenuView();
                return;
            case 2:
                activity.start();
                return;
            case 3:
                activity.showHighScores();
                return;
            case 4:
                activity.showWinDialog();
                return;
            case 5:
                activity.showLoseDialog();
                return;
            case 6:
                activity.showMenuView();
                return;
            case 7:
                activity.showOptions();
                return;
            case 8:
                activity.showChoice();
                return;
            case 9:
                activity.showHelp();
                return;
            case 20:
                activity.storeScore();
                return;
        }
    }
}
