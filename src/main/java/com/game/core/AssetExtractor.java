/*
 * Unpacks image archives bundled with the app into a writable folder on a background thread. The
 * constructor picks the path: with no StorageProvider it extracts at once into Gdx's external
 * storage path, and with a ready provider into the provider's path. Otherwise it only calls load
 * and extracts nothing, leaving a later call to extract to do it. The worker unpacks
 * game_images.zip, plus game_images_2.zip when game.isReady() is false.
 */
package com.game.core;

import com.game.interfaces.StorageProvider;
import com.badlogic.gdx.Gdx;
import com.game.wordapp.WordGame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetExtractor
{
	/**
	 * Static so the static worker thread can read it; each construction replaces it, and extract
	 * uses whatever value is current, which is null before any construction.
	 */
	private static StorageProvider storage=null;
	public AssetExtractor(final StorageProvider storage,final WordGame game) {
		this.storage = storage;
		if(storage == null){
			extractAssets(game);
			return;
		}
	if (storage.isReady())
	{
		extractAssets(game);
	}
	else
	{
		storage.load();
	}
}

    private static void extractAssets(final WordGame game)
	{

		
		// Runs off the calling thread, so the constructor and extract return before any file is
		// written.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(storage == null){
					if(!game.isReady()){
						unzip(Gdx.files.internal("images/game_images.zip").path(), Gdx.files.getExternalStoragePath());
						unzip(Gdx.files.internal("images/game_images_2.zip").path(), Gdx.files.getExternalStoragePath());
					}
					else{
						unzip(Gdx.files.internal("images/game_images.zip").path(), Gdx.files.getExternalStoragePath());
					}
					
				}
				else{
					if(!game.isReady()){
						unzip(Gdx.files.internal("images/game_images.zip").path(), storage.getStoragePath());
						unzip(Gdx.files.internal("images/game_images_2.zip").path(), storage.getStoragePath());
					}
					else{
						unzip(Gdx.files.internal("images/game_images.zip").path(), storage.getStoragePath());
					}
					
				}	
			}
		}).start();
	
	}

	/**
	 * Unpacks an internal zip into desStr, creating the target directory, directory entries and
	 * the folders of file entries as it goes.
	 */
	private static void unzip(String zipPath, String desStr)
	  {
		  File descFile = new File(desStr);
		  // create output directory is not exists
		  if(!descFile.exists()){
			  descFile.mkdirs();
		  }
		  
		  try{
			  // Open the compressed file
			  InputStream fin = Gdx.files.internal(zipPath).read();
			  ZipInputStream zin = new ZipInputStream(fin);
			  
			  // Get the first entry
			  ZipEntry ze = zin.getNextEntry();
			  
			  // Extract each entry
			  while(ze != null){
				  String recName = ze.getName();
				  recName = recName.replace("\\", "/");
				  File nCodeFile = new File(desStr);
				  
				  File checkP = new File(desStr+File.separator+recName);
				  // write files; directory entries are created in the else branch
				  if(!recName.endsWith("/")){
					  // an entry's folder may have no entry of its own in the archive
					  checkP.getParentFile().mkdirs();
					  FileOutputStream fout = null ;
					  try{
						  fout = new FileOutputStream(checkP);
					  }catch(FileNotFoundException ex){
						  ex.printStackTrace();
						  
						  // Opening is tried on the same path again, for up to three attempts in
						  // all, and each failure prints its stack trace.
						  File fD = new File(desStr + File.separator + recName);
						  
						  try{
							  fout = new FileOutputStream(fD);
						  }catch(FileNotFoundException eX){
							  eX.printStackTrace();
							  
							  File creaFil = new File(desStr + File.separator + recName);
							  
							  try{
								  fout = new FileOutputStream(creaFil);
							  }catch(FileNotFoundException exX){
								  exX.printStackTrace();
							  }
							  
							  
						  }
						  
					  }
					  
					 
					  // write the extracted file
					  int cord = 0;
					  byte[] buffer = new byte[1024];
					  // read returns only the current entry's bytes and -1 at its end, so the loop
					  // stops at each entry's boundary.
					  while ((cord = zin.read(buffer)) > 0) {
						  fout.write(buffer, 0, cord);
					  }
					  fout.close();
					
				  }else{
					  (new File(checkP.getAbsolutePath())).mkdirs();
				  }
				  
				  // close this entry
				  zin.closeEntry();
				  ze = zin.getNextEntry();
			  }
			  
			  zin.closeEntry();
			  
			  // Closing the ZipInputStream also closes the internal stream beneath it.
			  zin.close();
			  
		  }catch(IOException eXax){
			  
			  // Any IOException ends the whole extraction, and entries already written stay on
			  // disk.
			  eXax.printStackTrace();
		  }
		  
	  }
	  
	  public static void extract(WordGame game){
		  extractAssets(game);
	  }
	  
}
