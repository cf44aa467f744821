/*
 * Tests drive a word-search MIDlet inside MicroEmulator with no window. Each test starts a fresh
 * emulator and keeps the running MIDlet in a shared field. Helpers type into the form's first text
 * field and read the items after it. They also press commands or the select key through the
 * emulator's display access. Screen changes land on the event thread, so helpers poll the current
 * Displayable before tests assert.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The jobs, run on the MIDlet as MicroEmulator starts it with no window.
 */
public class mainTest {
	/**
	 * Replaced before every test by the MIDlet the emulator just started.
	 */
	private main app;
	@Before public void start() {//эмулятор создаёт мидлет и вызывает startApp (заставка 2 с)
		Headless.main(new String[]{"--usesystemclassloader","main"});
		app=(main)MIDletBridge.getCurrentMIDlet();
	}
	private String type(String s) {//так правка пользователя доходит до мидлета
		TextField f=(TextField)app.form.get(0);
		f.setString(s);
		// A programmatic setString does not reach item state listeners in MIDP, so the change is
		// announced explicitly.
		f.notifyStateChanged();
		// The field is read back after the MIDlet reacts, so "АБР" comes back as "абр".
		return f.getString()+":"+texts(app.form);
	}
	private String texts(Form f) {//тексты элементов после поля ввода
		String s="";
		// Index 0 is the text field, and every later item is cast to StringItem.
		for(int i=1;i<f.size();i++)
			s+=((StringItem)f.get(i)).getText();
		return s;
	}
	private Command find(String label) throws Exception {//команда текущего экрана, как её видит эмулятор
		// The command list is reached by reflection through the emulator's Displayable.
		Method m=Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		for(Object c:(Vector)m.invoke(app.display.getCurrent()))
			if(((Command)c).getLabel().equals(label))
				return (Command)c;
		// Null means the current screen has no such label.
		return null;
	}
	private Displayable command(String label) throws Exception {//нажатие команды
		Displayable d=app.display.getCurrent();
		MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(find(label),d);
		return next(d);
	}
	private Displayable open(int item) throws Exception {//фокус на ссылке и клавиша SELECT (-5) вызывают "Открыть"
		Field f=Form.class.getDeclaredField("focusItemIndex");
		f.setAccessible(true);
		// Focus indices count the text field, so after typing "аб", item 2 is the second result.
		f.setInt(app.form,item);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-5);
		return next(app.form);
	}
	private Displayable next(Displayable d) throws InterruptedException {//setCurrent срабатывает в потоке событий
		// Polls for up to about 2 s and returns the screen even if it never changed, so a timeout
		// shows up as a failed assertion.
		for(int t=0;t<100&&app.display.getCurrent()==d;t++)
			Thread.sleep(20);
		return app.display.getCurrent();
	}
	@Test public void startShowsSearchForm() throws Exception {
		assertSame(app.form,app.display.getCurrent());
		assertEquals("",((TextField)app.form.get(0)).getString());
		assertEquals("Введите 2 или более символа",texts(app.form));
		assertNotNull(find("Выход"));
	}
	@Test public void searchListsMatchingWords() {
		assertEquals("а:Введите 2 или более символа",type("а"));
		assertEquals("абр:абрикос\nабрикосовый\n",type("АБР"));
		assertEquals("ёж:ёж\nёжик\n",type("ёж"));
		assertEquals("абв:Не найдено",type("абв"));
		assertEquals("яя:Не найдено",type("яя"));
	}
	@Test public void openShowsTranslation() throws Exception {
		type("аб");
		StringItem s=(StringItem)((Form)open(2)).get(0);
		assertEquals("абзац\n",s.getLabel());
		assertEquals(" paragraph\n indent\n",s.getText());
		assertNotNull(find("OK"));
	}
	@Test public void backShowsSearchForm() throws Exception {
		type("вес");
		open(1);
		// OK returns the same form instance with its earlier results kept.
		assertSame(app.form,command("OK"));
		assertEquals("весёлый\nвесна\n",texts(app.form));
	}
	@Test public void exitDestroysMidlet() throws Exception {
		command("Выход");
		assertNull(MIDletBridge.getMIDletContext(app));
	}
}
