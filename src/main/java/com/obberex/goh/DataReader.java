/*
 * Reads values back from a byte array through one cursor that setReadData resets to 0 and that
 * every read advances, so fields must be read in the order DataWriter wrote them. Ints and shorts
 * are little-endian, readByte returns 0 to 255, arrays and strings carry a 4-byte length, and
 * readD and readLong parse decimal text.
 */
package com.obberex.goh;

import java.io.UnsupportedEncodingException;

public class DataReader {
	public byte[] bytePackData;
	private int iOffset;
	
	public DataReader(byte[] buffer){
		setReadData(buffer);
	}
	public void setReadData(byte[] buffer){
		bytePackData = buffer;
		iOffset = 0;
	}
	
	public int readInt(){
		int tmp = 0;

		// Example: bytes 0x01, 0x02, 0x00, 0x00 give 0x0201 = 513.
		tmp = bytePackData[iOffset++] & 0xFF;
		tmp |= ((bytePackData[iOffset++] << 8) & 0xFF00);
		tmp |= ((bytePackData[iOffset++] << 16) & 0xFF0000);
		tmp |= ((bytePackData[iOffset++] << 24) & 0xFF000000);
	
		return tmp;	
	}
	public byte[] readArray(){
		int len = readInt();
		byte[] bytes = new byte[len];
		System.arraycopy(bytePackData, iOffset, bytes, 0, len);
		iOffset += len;
		return bytes;
	}
	public int readD() {
		return Integer.parseInt(readStr());
	}
	public int readByte()
	{
		return bytePackData[iOffset++] & 0xFF;
	}
	public short readShort()
	{
		int tmp = 0;

		tmp = bytePackData[iOffset++] & 0xFF;
		tmp |= ((bytePackData[iOffset++] << 8) & 0xFF00);
		return (short)tmp;
	}
	public long readLong(){
		return Long.parseLong(readStr());
	}
	public String readStr(){
		String info = null;
		byte[] bytes = readArray();
		try {
			info = new String(bytes,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return info;
	}
}
