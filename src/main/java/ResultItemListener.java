/*
 * Shows one dictionary entry when its item command fires: a fresh form lists the word above its
 * translation, carries the shared OK command, and any command on it returns to the main form.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;

final class ResultItemListener implements ItemCommandListener {
	private final Entry entry;
	private final main app;
	ResultItemListener(main theApp,Entry theEntry) {
		app=theApp;
		entry=theEntry;
	}
	public final void commandAction(Command c,Item i) {
		Form form=new Form(null);
		form.append(new StringItem(entry.word+'\n',entry.description));
		app.display.setCurrent(form);
		form.addCommand(app.okCommand);
		form.setCommandListener(new BackCommandListener(this));
	}
	static main getApp(ResultItemListener listener) {
		return listener.app;
	}
}
