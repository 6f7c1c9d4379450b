/*
 * Builds a byte array in memory in the format DataReader reads: ints and shorts low byte first,
 * arrays and strings as a 4-byte length followed by the bytes, strings as UTF-8, and writeD and
 * writeLong as decimal text. getContent returns everything written so far.
 */
package com.obberex.goh;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class DataWriter {
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	public byte[] getContent(){
		return baos.toByteArray();
	}
	public void writeD(int data) {
		writeStr(Integer.toString(data));
	}
	public void writeByte(int data) {
		// 1byte
		baos.write(data & 0xFF);
	}
	public void writeShort(int data) {
		baos.write(data & 0xFF);
		baos.write((data >> 8) & 0xFF);
	}
	public void writeStr(String info) {
		try {
			byte[] data = info.getBytes("UTF-8");
			writeArray(data);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	public void writeInt(int data){
		baos.write(data & 0xFF);
		baos.write((data >> 8) & 0xFF);
		baos.write((data >> 16) & 0xFF);
		baos.write((data >> 24) & 0xFF);
	}

	public void writeArray(byte[] data) {
		try{
			writeInt(data.length);
			baos.write(data);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void writeLong(long data) {
		writeStr(Long.toString(data));
	}
}
