final class Entry {//класс для хранения вхождения из словаря
	String word;//собственно вхождение
	String description;//перевод
	/**
	 * Description may be empty; each translation line keeps its leading space and newline.
	 */
	Entry(String w,String d) {
		word=w;
		description=d;
	}
}
