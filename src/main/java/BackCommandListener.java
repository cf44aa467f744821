/*
 * Returns the display to the application's main form when any command fires on an entry form; the
 * command itself is ignored, and the form is reached through the listener's application.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class BackCommandListener implements CommandListener {//класс для команды "назад"
	private final ResultItemListener listener;
	BackCommandListener(ResultItemListener theListener) {
		listener=theListener;
	}
	public final void commandAction(Command c,Displayable d) {//показываем прежнюю форму
		ResultItemListener.getApp(listener).display.setCurrent(ResultItemListener.getApp(listener).form);
	}
}
