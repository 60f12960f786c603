/*
 * Runs one ranged download on its own thread: the constructor builds a FileDownloader from the two
 * timeouts and the handler, run passes source, target, the start and end offsets and threadIndex
 * to its download method, and cancel forwards to that downloader's stop.
 */
package app.util;

import android.os.Handler;

/**
 * 功能：负责下载文件的某个块的线程类，该线程负责将文件的某个的数据下载到本地的指定位置
 */
public class DownloadThread extends Thread {
	public String source; //文件来源    
	public String target; //文件目标位置
	public long start;    //该线程下载的开始点  
	public long end;      //该线程下载的结束点  
	public int threadIndex; //线程索引，用户标记下载进度.
	public FileDownloader downloader; //文件下载器，用于执行下载工作
	
	public DownloadThread(int connectTimeout, int readTimeout,Handler handler,String source, String target, long start, long end, int threadIndex) {
		this.source = source;
		this.target = target;
		this.start = start;
		this.end = end;
		this.threadIndex = threadIndex;
		downloader = new FileDownloader(connectTimeout, readTimeout,handler);
	}
	
	public void cancel() {
		if (downloader != null) {
			downloader.stop();
		}
	}
	
	@Override
	public void run() {
		super.run();
		downloader.download(source, target, start, end, threadIndex);
	}


}
