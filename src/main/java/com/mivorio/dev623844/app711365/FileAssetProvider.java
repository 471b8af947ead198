/*
 * Serves the app's bundled assets, read-only, to other apps through a content provider. The asset
 * path is the URI path without its leading slash, and onCreate must first set up the AssetManager
 * that every open and query call reads through. The open methods hand back the asset's descriptor,
 * while query reports a name, a size when it is known, a fixed JPEG type and a data column.
 * Insert, update and delete change nothing, and an asset that cannot be opened raises
 * FileNotFoundException with a localized message.
 */
package com.mivorio.dev623844.app711365;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
/**
 * Set in onCreate; openAssetFile, openTypedAssetFile and query all use it, so they depend on
 * onCreate having run.
 */
private AssetManager assetManager;
@Override
public int delete( Uri uri, String selection, String[] selectionArgs )
	{
	return( 0 );	// don't delete from asset
	}

@Override
public String getType( Uri uri )
	{
	// Every URI reports this same type, whatever the asset's actual format.
	return( "image/jpeg" );
	}

@Override
public Uri insert( Uri uri, ContentValues values )
	{
	return( null );							// cannot insert to asset
	}

@Override
public boolean onCreate( )
	{
	assetManager = getContext().getAssets();
	return( true );
	}

@Override
public AssetFileDescriptor openAssetFile( Uri uri, String mode )
	throws FileNotFoundException
	{
	AssetFileDescriptor afd;
	String path;

	// Example: the URI path "/img/a.jpg" gives the asset path "img/a.jpg" for openFd.
	path = uri.getPath().substring( 1 );					// remove the leading '/'
	if ( null == path )
		throw new FileNotFoundException( buildUnableToOpenMessage( uri ) );

	try
		{
		afd = assetManager.openFd( path);											// throws IOException if doesn't exist or compressed
		}
	catch ( IOException e )
		{
		throw new FileNotFoundException( buildUnableToOpenMessage( uri ) );
		}

	// The caller receives the descriptor and is responsible for closing it.
	return( afd );
	}

@Override
public ParcelFileDescriptor openFile( Uri uri, String mode )
	{
	return null;
	}

@Override
public AssetFileDescriptor openTypedAssetFile( Uri uri, String mimeTypeFilter, Bundle opts )
	throws FileNotFoundException
	{
	// Same lookup as openAssetFile; mimeTypeFilter and opts are ignored, so any requested type
	// yields the raw asset.
	AssetFileDescriptor afd;
	String path;

	path = uri.getPath().substring( 1 );					// remove the leading '/'
	if ( null == path )
		throw new FileNotFoundException( buildUnableToOpenMessage( uri ) );

	try
		{
		afd = assetManager.openFd( path);
		}
	catch ( IOException e )
		{
		throw new FileNotFoundException( buildUnableToOpenMessage( uri ) );
		}

	return( afd );
	}

@Override
public Cursor query( Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder )
	{
    AssetFileDescriptor afd = null;
	String path;
	long fileLength;

	// Zero marks an unknown length, so an empty asset is also reported without a size column.
	fileLength = 0; // ASSET SIZE UNKNOWN
	path = uri.getPath().substring( 1 );					// remove the leading '/'
	if ( null != path )
		try 
			{
			afd = assetManager.openFd( path);
			if ( afd != null )
				{
				fileLength = afd.getLength();
				// The descriptor is opened only to read its length and is closed at once.
				afd.close();
				}
			} 
		catch ( IOException e1 )
			{
			// ASSET SIZE UNKNOWN
			}

	// the size column is only reported when the asset length is known
	String[] cols;
	if ( 0 == fileLength )
		cols = new String[]{ OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
	else
		cols = new String[]{ OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA };
	
	MatrixCursor cursor = new MatrixCursor( cols );
	// Row values follow the column order chosen above; DISPLAY_NAME and DATA both hold the last
	// path segment, e.g. "a.jpg" for "/img/a.jpg".
	if ( 0 == fileLength )
		cursor.addRow( new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() } );
	else
		cursor.addRow( new Object[] { uri.getLastPathSegment(), fileLength, "image/jpeg", uri.getLastPathSegment() } );

	return( cursor );
	}

@Override
public int update( Uri uri, ContentValues values, String selection, String[] selectionArgs )
	{
	return( 0 );	// don't modify the asset
	}

private static String buildUnableToOpenMessage( Uri uri )
	{
	// Formats the string resource with the URI through the application singleton, so this static
	// helper needs no provider context.
	return ( MivorioApplication.getInstance().getString( R.string.unable_to_open_file, uri ) );
	}

}
