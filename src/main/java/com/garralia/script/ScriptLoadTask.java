/*
 * Runs on the thread the loader starts and reads the loader's asset path as UTF-8. It keeps each
 * non-empty line that does not begin with "//", adds a newline to each, and stores the result in
 * the loader's script field. Any read failure is swallowed, and whatever was read before it is
 * stored, which may be empty.
 */
package com.garralia.script;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

final class ScriptLoadTask implements Runnable {

	private ScriptLoader loader;

	ScriptLoadTask(ScriptLoader loader){
		this.loader = loader;
	}

	@Override
	public final void run(){
		AssetManager am = loader.context.getResources().getAssets();
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader reader = null;
		InputStreamReader inputStreamReader = null;
		InputStream inputStream = null;
		try
		{
			inputStream = am.open(loader.path);
			inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
			reader = new BufferedReader(inputStreamReader);
			String line = "";

			while ((line = reader.readLine()) != null)
			{
				// 跳过空行和以 // 开头的注释行
				if (line.length() > 0 && !line.startsWith("//"))
				{
					// For example, "a();", "", "// x", "b();" becomes "a();\nb();\n"; a line with
					// spaces before "//" is kept.
					stringBuilder.append(line).append("\n");
				}
			}
		}
		catch (Exception e)
		{}
		finally
		{
			// Each stream is closed in its own try, so one failure or a null stream does not skip
			// the others.
			try
			{
				inputStreamReader.close();
			}
			catch (Exception e)
			{}
			try
			{
				inputStream.close();
			}
			catch (Exception e)
			{}
			try
			{
				reader.close();
			}
			catch (Exception e)
			{}
		}
		// The script is written from this background thread once reading ends.
		loader.script = stringBuilder.toString();
		Log.d(loader.getClass().getSimpleName(), loader.script);
		Log.d(loader.getClass().getSimpleName(), loader.script.length() + "");
	}
}
