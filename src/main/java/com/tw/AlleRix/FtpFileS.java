package com.tw.AlleRix;

import org.apache.commons.net.ftp.FTPFile;

/*
 * for folder ftp
 */
public class FtpFileS{
	/**
	 * 檔案路徑
	 */
	public String Path;
	/**
	 * FTPFile Class
	 */
	public FTPFile mFTPFile;
}
