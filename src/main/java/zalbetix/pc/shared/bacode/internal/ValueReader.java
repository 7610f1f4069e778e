package zalbetix.pc.shared.bacode.internal;

import zalbetix.pc.shared.ArgumentException;

public final class ValueReader {
	
	public static <T> T cast(Object value) {
		return (T) value;
	}

    /// <summary>
    /// Преобразует двоичное данное.
    /// </summary>
    /// <param name="value">Двоичное данное.</param>
    /// <param name="offset">
    /// Не используется: значение всегда читается начиная с индекса 1.
    /// </param>
    /// <typeparam name="T">
    /// Тип значения, которое необходимо получить.
    /// </typeparam>
    /// <returns>Преобразованное значение.</returns>
    /// <exception cref="ArgumentException">
    /// Преобразование в указанный тип невозможно.
    /// </exception>
    public final <T> T read(Class<T> type, byte[] value, int offset) throws ArgumentException
    {
        // The type decides how many bytes are read, always starting at index 1: one for Byte, two
        // for Short, four for Integer, eight for Long.
        Object result = 0;
        if(type.equals(Byte.class)) {
        	result = value[1];
        }
        else if(type.equals(Short.class)) {
        	result = (short) ((value[1] << 8) | (value[2] & 0xff));
        }
        else if(type.equals(Integer.class)) {
        	result = (value[1] << 24) | ((value[2] & 0xff) << 16) | ((value[3] & 0xff) << 8) | (value[4] & 0xff);
        }
        else if(type.equals(Long.class)) {
        	// Each byte is masked before widening so its sign bit does not spread into higher
        	// bytes. Bytes 00 00 00 00 00 00 01 02 give 258.
        	result =
                    (((long) (value[1] & 0xff)) << 56) |
                    (((long) (value[2] & 0xff)) << 48) |
                    (((long) (value[3] & 0xff)) << 40) |
                    (((long) (value[4] & 0xff)) << 32) |
                    (((long) (value[5] & 0xff)) << 24) |
                    (((long) (value[6] & 0xff)) << 16) |
                    (((long) (value[7] & 0xff)) << 8) |
                    (((long) (value[8] & 0xff)));
        
        } else {
            // Any type other than the four above is rejected.
            throw new ArgumentException(String.format("Невозможно выполнить преобразование в тип: %s", type.getName()));
        }
        
        return cast(result);
    }

}
