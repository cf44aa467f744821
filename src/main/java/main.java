import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Search screen: two or more typed letters look up index and dictionary resources and list
 * matching words as links.
 */
public class main extends MIDlet implements CommandListener,ItemStateListener { //класс является форматом для создания нашего приложения
	Display display=Display.getDisplay(this);//создание экземпляра отображающего класса
	Form form=new Form(null);//создание экземпляра класса формы
	private TextField inputField=new TextField(null,null,15,TextField.ANY);//создание поля для вводимого пользователем текста
	private Command exitCommand=new Command("Выход",Command.EXIT,3);//создание команды выхода
	Command okCommand=new Command("OK",Command.OK,3);//создание "общей" команды Ok
	//в строке lowerAlphabet содержтся весь алфавит (строчные буквы)
	private String lowerAlphabet=" -абвгдеёжзийклмнопрстуфхцчшщъыьэюя";
	//в строке upperAlphabet содержтся весь алфавит (прописные буквы)
	private String upperAlphabet=" -АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ";
	//это массив для всех вхождений. Все вхождения имеют вид Entry.
	//у каждого есть свойства word и description - то есть слово и перевод
	private Vector results=new Vector();
	public void startApp() {//здесь мы подготовили формы и прочее.
		form.append("Автор: Author \r\nОфициальный сайт: dictionary.example");//показ автора
		display.setCurrent(form);//отображение текущей формы
		// Holds startApp for 2000 ms before the author text is cleared below.
		try{Thread.sleep(2000);}catch(InterruptedException e){}//приостанавливаем исполнение
		//добавляем слушатели событий
		form.setItemStateListener(this);
		form.setCommandListener(this);
		//добавлеям команду выхода из приложения
		form.addCommand(exitCommand); 
		//удаляем предидущие
		form.deleteAll();
		//добавляем поле ввода
		form.append(inputField);
		//написали "Введите 2 или более символа" (этим помогаем пользователю ввести 2 или более символов))
		form.append("Введите 2 или более символа");
	}
	public void itemStateChanged(Item item) {//здесь обрабатываем изменения в элементах  формы
		if(item==inputField) { //если изменился инпут
			form.deleteAll(); //удаляем все элементы
			form.append(inputField); //добавляем обратно инпут
			// MIDP reports only user edits, so this setString does not call itemStateChanged
			// again.
			inputField.setString(lowerCase(inputField.getString())); //заменяем заглавные буквы на строчные
			// Both first letters are needed because together they name the index file.
			if(inputField.getString().length()<2) { //если в инпуте вводят менее двух символов
				form.append("Введите 2 или более символа"); //обрабатываем.
			} else { //если вводят более или 2 символов
				String query=inputField.getString(); //определяем поисковый запрос
				try {
					Gauge g=new Gauge("Поиск...",false,Gauge.INDEFINITE,Gauge.CONTINUOUS_RUNNING); //создание индикатора поиска
					form.append(g); //добавление индикатора поиска в форму
					StringBuffer word=null,line=null,translation=null; //создание дополнительных переменных
					Vector indexes=new Vector(); //создание массива для вхождений
					// Cleared first so results never mix with those of an earlier query.
					results.removeAllElements(); //удаление предидущих результатов
					
					// File number is (index of first letter + 1) * 100 + index of second letter +
					// 1 in lowerAlphabet, so "аб" gives 3*100+4, "/eindex/304.txt". A letter
					// outside lowerAlphabet counts as 0, and reordering lowerAlphabet renames
					// every file.
					DataInputStream indexFile=new DataInputStream(getClass().getResourceAsStream("/eindex/"+String.valueOf((lowerAlphabet.indexOf(query.charAt(0))+1)*100+lowerAlphabet.indexOf(query.charAt(1))+1)+".txt"));
					//открываем InputStream для дальнейшего чтения данных из индексного файла, имя которого задают первые две буквы запроса
					int i=0;//переменная для чтения байтов из файла
					// Skips lines until the first that starts with the query once lowercased;
					// lines end at byte 10 and byte 13 is dropped.
					while(i!=-1) { //цикл работает пока не достигнут конец файла
						//создайте для начала хранилище для слов вхождений
						word=new StringBuffer(); //сдесь мы создали её
						i=indexFile.read();//читаем файл до тех пор, пока не пришёл конец строки (то есть ентер, то есть 10) или же конец файла (то есть -1)
						// Bytes 192 to 255 get 848 added, so 192 becomes char 1040; byte 184 becomes
						// 'ё' (char 1105); other bytes pass through unchanged.
						while(i!=10&&i!=-1) {//пока мы не успели прочитать всю строчку или же весь файл то делаем следующее
							//проверяем каждый байт
							if(i!=13)//перенос строки не нужон
								word.append((char)(i==184?1105:i>=192&&i<=255?i+848:i));//переводим байт из windows-1251 в символ и добавляем в хранилище
							i=indexFile.read();//читаем больше
						}
					
						//если строка начинается с запроса, то добавляем её в массив
						if(lowerCase(word.toString()).startsWith(query)) {
							indexes.addElement(word.toString());//добавление вхождения в массив
							break;//если нашли вхождение, то прекращаем цикл
						}
					}
					//добавляем следующие строки, пока они совпадают с запросом (не более 21 вхождения)
					while(i!=-1&&indexes.size()<=20&&lowerCase(word.toString()).startsWith(query)) {
						// Runs while 20 or fewer lines are held, so at most 21 are collected; a line
						// is added only if it starts with the query, and the first that does not ends
						// the loop.
						word=new StringBuffer();
						i=indexFile.read();
						while(i!=10&&i!=-1) {
							if(i!=13)
								word.append((char)(i==184?1105:i>=192&&i<=255?i+848:i));
							i=indexFile.read();
						}
						if(lowerCase(word.toString()).startsWith(query))
							indexes.addElement(word.toString());
					}
					//закрываем поток индексного файла
					indexFile.close();
					System.gc();
					//файлы словаря открываем отдельно для каждого вхождения
					Entry entry;//под хранение полученной записи
					for(int index=0;index<indexes.size();index++) {
						i=0;
						// Index lines look like word|number: the number picks the record and the
						// text before '|' is the headword looked up.
						int seek=(word=new StringBuffer((String)indexes.elementAt(index))).toString().indexOf('|');//находим позицию символа дроби "|" и созраняем её
						int record=Integer.parseInt(word.toString().substring(seek+1)); //парсим номер записи в int и сохраняем
						word.delete(seek,word.length());
						// Records are grouped 100 per file: record 1234 is searched in
						// "/edict/12.txt".
						DataInputStream theFile=new DataInputStream(getClass().getResourceAsStream("/edict/"+(record/100)+".txt")); //октрываем файл словаря
						// Each result reopens its dictionary file and scans it from the start.
						while(i!=-1) { //цикл работает пока файл не окончился
							line=new StringBuffer(); //создаего хранилище для текущей записи
							translation=new StringBuffer(); //хранилище для перевода
							i=theFile.read(); 
							while(i!=-1&&i!=10) {//пока мы не дошли до конца строки или же конца файла
								if(i!=13)//переноса строки нам не надо
									line.append((char)(i==184?1105:i>=192&&i<=255?i+848:i));//переводим байт из windows-1251 в символ и добавляем
								i=theFile.read(); //читаем больше
							}
							// Length is checked first so charAt(0) cannot fail on an empty line;
							// headword lines start with a non-space.
							if(line.length()!=0&&line.toString().charAt(0)!=' '&&lowerCase(line.toString()).startsWith(word.toString())) {
								//читаем строки перевода, которые начинаются с пробела
								line=new StringBuffer(" ");
								while(line.charAt(0)==' ') {
									line=new StringBuffer();
									i=theFile.read();//читаем файл до тех пор, пока не найдём конец строки или конец файла.
									while(i!=10&&i!=-1) {
										if(i!=13)
											line.append((char)(i==184?1105:i>=192&&i<=255?i+848:i));
										i=theFile.read();//читаем больше
									}
									// The newline keeps charAt(0) valid on an empty line or at end
									// of file, and ends the loop since it is not a space.
									line.append('\n');//добавляем ENTER
									if(line.charAt(0)==' ') //строка с пробелом в начале - часть перевода
										translation.append(line.toString());								
								}
								// Stops at the first matching headword; when none matches, the
								// entry gets an empty translation.
								break;
							}
						}
						theFile.close(); //закрываем поток файла словаря
						entry=new Entry(word.toString(),translation.toString()); //создание вхождения
						results.addElement(entry); //добавение этого вхождения как результат поиска
					}
					System.gc();
				} catch(Exception e) {
					// Any failure, such as a missing resource, ends the search; entries built
					// before it are still listed.
					e.printStackTrace();
				}
				//показываем результат поисака
				form.deleteAll(); //удаление индикатора поиска
				form.append(inputField); //загоняем в результаты инпут
				if(results.isEmpty()) //если вообще никаких результатов не получено
					form.append("Не найдено");//обрабатываем это как "не найдено"
				for(int d=0;d<results.size();d++) {//перебираем найденные вхождения
					Entry entry=(Entry)results.elementAt(d);//заносим текущее вхождение в локальную переменную
					StringItem t=new StringItem(null,null,StringItem.HYPERLINK);//создание гиперссылки
					if(entry==null)//если вхождение пустое то:
						t.setText("Введите 2 или более символа");
					else {//а если нет, то:
						// Each link opens its own entry through a separate ResultItemListener.
						t.setDefaultCommand(new Command("Открыть",Command.OK,1));//добавляем команду "Открыть"
						t.setItemCommandListener(new ResultItemListener(this,entry));//добавляем обработчик команды
						t.setText(entry.word+'\n');//и показываем текст вхождения
					}
					form.append(t);//добавляем созданную гиперссылку в текущую форму
				}
			}
		}
	}
	/**
	 * Replaces each char of upperAlphabet by the char at the same index in lowerAlphabet, so both
	 * strings must keep equal length and order.
	 */
	private String lowerCase(String text) {//функция для смены заглавных букв на строчные
		for(int i=0;i<lowerAlphabet.length();i++)//заменяем все заглавные буквы на строчные в показанном тексте
			text=text.replace(upperAlphabet.charAt(i),lowerAlphabet.charAt(i));
		return text;//это возвращаем
	}
	public void commandAction(Command c, Displayable d) {//здесь ждём команды
		if(c==exitCommand) {
			//разрушаем
			notifyDestroyed();
		}
	}
	public void pauseApp() {}
	public void destroyApp(boolean unconditional) {}
}
