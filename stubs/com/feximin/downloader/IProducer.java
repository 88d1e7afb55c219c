// Stand-in for the peanut downloader (outside code no registry serves): makes the task of a URL, naming its file.
package com.feximin.downloader;

public interface IProducer {
	Peanut produce(String httpPath);
}
