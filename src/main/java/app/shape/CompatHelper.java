/*
 * Gathers unrelated callback and factory implementations in one stateless class: connection pool
 * acquisition and reuse, card shadow padding, emoji-aware deletion around the cursor, buffer pool
 * sizing, bitmap creation and release, read-only file descriptors, and byte buffer encoding to a
 * file. The static helpers work only on their arguments and keep nothing between calls. Many
 * interface methods do nothing or return their input unchanged. The class has no instance fields,
 * so any instance behaves the same.
 */
package app.shape;

import android.animation.ValueAnimator;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import androidx.cardview.widget.CardView;
import androidx.emoji2.text.EmojiSpan;

import alloc.Allocator;

import buffers.BufferPool;

import bytes.ByteReader;

import cache.CallbackAdapter;

import card.CardDelegate;

import drawable.RoundedDrawable;
import drawable.ShadowMetrics;

import engine.CacheWriter;
import engine.ResourceEntry;

import files.BufferFiles;

import http.Address;
import http.ConnectionPool;
import http.Route;

import io.realm.a0_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.Reference;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import load.CacheKey;
import load.EncodeOptions;

import loader.FileDataLoader;
import loader.Loader;
import loader.LoaderRegistry;

import menu.MenuCallback;
import menu.MenuModel;

import runtime.RuntimeConfig;

import sockets.AllocationReference;
import sockets.Connection;
import sockets.StreamAllocation;

import transport.TransportListener;

public class CompatHelper implements MenuCallback, compat.CompatCallback, bytes.ReaderFactory, media.MediaCallback, cache.FileCache, bitmaps.BitmapSource, loader.LoaderFactory, load.DataEncoder, loader.FileOpener, executor.ThrowableStrategy, a0_2, tasks.TaskListener, http.CallHook, http.RequestHook, TransportListener, tasks.TaskCallback, http.ResponseHook, load.KeyUpdater {
   public static CompatHelper fallbackInstance;
   public static CompatHelper defaultInstance;

   public CompatHelper(int [] values, ValueAnimator animator) {
   }

   /**
    * Hands the config to a static call; the executor and scheduler are not kept.
    */
   public CompatHelper(RuntimeConfig config, Executor executor, ScheduledExecutorService scheduler) {
      com.bumptech.glide.c_2.m(config);
   }

   public CompatHelper() {
   }

   /**
    * Scans the pool in iteration order and binds the allocation to the first connection eligible
    * for this address and route. If none is eligible it returns and leaves the allocation
    * unchanged. The allocation must not already hold a connection, but that is checked only after
    * a match is found, where it throws IllegalStateException.
    */
   public static void acquireConnection(ConnectionPool pool, Address address, StreamAllocation allocation, Route route) {
      Iterator connections = pool.connections.iterator();

      Connection connection;
      do {
         if(!connections.hasNext()) {
            return;
         }

         connection = (Connection)connections.next();
      } while(!connection.isEligible(address, route));

      if(allocation.connection != null) {
         throw new IllegalStateException();
      }

      // The connection records a reference back to the allocation, tagged with its call tag, so
      // its allocation list counts this user.
      allocation.connection = connection;
      allocation.reportedAcquired = true;
      connection.allocations.add(new AllocationReference(allocation, allocation.callTag));
   }

   /**
    * A background of any other drawable type throws ClassCastException.
    */
   public static RoundedDrawable getCardState(CardDelegate delegate) {
      return (RoundedDrawable)((Drawable)delegate.background);
   }

   public static Path createLine(float startX, float startY, float endX, float endY) {
      Path path = new Path();
      path.moveTo(startX, startY);
      path.lineTo(endX, endY);
      return path;
   }

   /**
    * Deletes text around a collapsed cursor, widened to cover whole emoji spans, but only when the
    * range touches an EmojiSpan. It returns true only when something was deleted. A null editable
    * or connection, a negative length, no selection or a non-empty selection all return false with
    * the text untouched.
    */
   public static boolean deleteEmojiAround(InputConnection connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
      Object emojiCompatState = androidx.emoji2.text.m_2.i;
      boolean deleted = false;
      if(editable != null && connection != null && beforeLength >= 0 && afterLength >= 0) {
         int start = Selection.getSelectionStart(editable);
         int end = Selection.getSelectionEnd(editable);
         if(start != -1 && end != -1 && start == end) {
            // In code-point mode the lengths count code points, so a surrogate pair counts as one
            // step.
            if(inCodePoints) {
               // Step back over whole code points; -1 marks an unpaired surrogate or an invalid start.
               int remaining = Math.max(beforeLength, 0);
               int length = editable.length();
               backward: {
                  if(start >= 0 && length >= start && remaining >= 0) {
                     scan: while(true) {
                        boolean waitingForHigh = false;
                        while(true) {
                           if(remaining == 0) {
                              break backward;
                           }

                           // Running off the start is fine unless a low surrogate is still waiting
                           // for its high half, which makes the text malformed.
                           if(--start < 0) {
                              if(waitingForHigh) {
                                 break scan;
                              }

                              start = 0;
                              break backward;
                           }

                           char current = editable.charAt(start);
                           // Example: for "a😀" with the cursor at 3 and beforeLength 1, index 2 is
                           // a low surrogate and sets waitingForHigh. Index 1 is its high half, so
                           // remaining drops to 0 and start ends at 1.
                           if(waitingForHigh) {
                              if(!Character.isHighSurrogate(current)) {
                                 break scan;
                              }

                              --remaining;
                              break;
                           }

                           if(!Character.isSurrogate(current)) {
                              --remaining;
                              continue;
                           }

                           // A high surrogate met first while walking backward has no low half
                           // after it, so it is unpaired.
                           if(Character.isHighSurrogate(current)) {
                              break scan;
                           }

                           waitingForHigh = true;
                        }
                     }
                  }

                  // Reached only through break scan, which marks the backward side as malformed.
                  start = -1;
               }

               // Step forward over whole code points with the same rules.
               remaining = Math.max(afterLength, 0);
               length = editable.length();
               forward: {
                  if(end >= 0 && length >= end && remaining >= 0) {
                     scan: while(true) {
                        boolean waitingForLow = false;
                        while(true) {
                           if(remaining == 0) {
                              break forward;
                           }

                           // Reaching the end of the text stops the walk early, unless a high
                           // surrogate still needs its low half.
                           if(end >= length) {
                              if(waitingForLow) {
                                 break scan;
                              }

                              break forward;
                           }

                           char current = editable.charAt(end);
                           if(waitingForLow) {
                              if(!Character.isLowSurrogate(current)) {
                                 break scan;
                              }

                              --remaining;
                              ++end;
                              break;
                           }

                           if(!Character.isSurrogate(current)) {
                              --remaining;
                              ++end;
                              continue;
                           }

                           // A low surrogate met first while walking forward has no high half
                           // before it, so it is unpaired.
                           if(Character.isLowSurrogate(current)) {
                              break scan;
                           }

                           // End moves past the high half now, but remaining drops only once the
                           // low half after it is confirmed.
                           ++end;
                           waitingForLow = true;
                        }
                     }
                  }

                  end = -1;
               }

               // Malformed surrogates on either side end the call with nothing deleted.
               if(start == -1 || end == -1) {
                  return deleted;
               }
            } else {
               // In char mode the range is only clamped to the text bounds.
               start = Math.max(start - beforeLength, 0);
               end = Math.min(end + afterLength, editable.length());
            }

            // Each emoji span that overlaps the range widens it to the span's full extent, so an
            // emoji is never cut in half.
            EmojiSpan[] spans = editable.getSpans(start, end, EmojiSpan.class);
            if(spans != null && spans.length > 0) {
               for(EmojiSpan span : spans) {
                  int spanStart = editable.getSpanStart(span);
                  int spanEnd = editable.getSpanEnd(span);
                  start = Math.min(spanStart, start);
                  end = Math.max(spanEnd, end);
               }

               // Clamping again keeps the delete inside the text, whatever the span bounds were.
               int deleteStart = Math.max(start, 0);
               int deleteEnd = Math.min(end, editable.length());
               // The batch edit makes the input connection see the delete as one change.
               connection.beginBatchEdit();
               editable.delete(deleteStart, deleteEnd);
               connection.endBatchEdit();
               deleted = true;
            }
         }
      }

      return deleted;
   }

   /**
    * Example: a request of 100 gets a 4096-byte pool, and a request of 2,000,000 gets 1048576.
    */
   public static BufferPool createBufferPool(int size) {
      // Clamp the requested size to 4 KiB .. 1 MiB.
      int capacity = Math.min(1048576, Math.max(4096, size));
      return new BufferPool(new Allocator(), capacity);
   }

   /**
    * Looks for another pooled connection that is eligible for the address on any route, has a
    * multiplexer, and is not the allocation's current connection. It then moves the allocation
    * onto that connection and returns the socket given back by deallocate. It returns null when no
    * such connection exists.
    */
   public static Socket reuseConnection(ConnectionPool pool, Address address, StreamAllocation allocation) {
      Iterator connections = pool.connections.iterator();

      Connection connection;
      do {
         if(!connections.hasNext()) {
            return null;
         }

         connection = (Connection)connections.next();
      } while(!connection.isEligible(address, null) || connection.multiplexer == null || connection == allocation.currentConnection());

      Socket socket;
      // The move is allowed only with no active codec and with this allocation as the old
      // connection's sole user; otherwise it throws IllegalStateException.
      if(allocation.codec == null && allocation.connection.allocations.size() == 1) {
         // The allocation's own reference is taken before deallocating, so the same reference can
         // be added to the new connection.
         Reference reference = (Reference)allocation.connection.allocations.get(0);
         socket = allocation.deallocate(true, false, false);
         allocation.connection = connection;
         connection.allocations.add(reference);
      } else {
         throw new IllegalStateException();
      }

      return socket;
   }

   public InputFilter[] filterInputs(InputFilter[] filters) {
      return filters;
   }

   public Signature[] getSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
      // Without GET_SIGNATURES the signatures would not be filled. Throws NameNotFoundException
      // for a package that is not installed.
      PackageInfo info = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      return info.signatures;
   }

   public void reset() {
   }

   public void setFlag(boolean flag) {
   }

   public void setEnabled(boolean enabled) {
   }

   /**
    * Copies the elevation and the card's two padding flags into the rounded background, and
    * rebuilds its bounds and redraws only when one of them differs. It then sets the card's shadow
    * padding from the values now stored in the background.
    */
   public void updateCardPadding(CardDelegate delegate, float elevation) {
      RoundedDrawable background = getCardState(delegate);
      boolean useCompatPadding = ((CardView)delegate.cardView).getUseCompatPadding();
      boolean preventCornerOverlap = ((CardView)delegate.cardView).getPreventCornerOverlap();
      if(elevation != background.padding || background.useCompatPadding != useCompatPadding || background.preventCornerOverlap != preventCornerOverlap) {
         background.padding = elevation;
         background.useCompatPadding = useCompatPadding;
         background.preventCornerOverlap = preventCornerOverlap;
         background.updateBounds(null);
         background.invalidateSelf();
      }

      // Without compat padding the card gets no shadow padding on any side.
      if(!((CardView)delegate.cardView).getUseCompatPadding()) {
         delegate.setShadowPadding(0, 0, 0, 0);
      } else {
         float padding = ((RoundedDrawable)((Drawable)delegate.background)).padding;
         float radius = ((RoundedDrawable)((Drawable)delegate.background)).radius;
         preventCornerOverlap = ((CardView)delegate.cardView).getPreventCornerOverlap();
         // Padding is rounded up to whole pixels, so 3.2 becomes 4. Horizontal padding goes on the
         // left and right, vertical padding on top and bottom.
         int horizontalPadding = (int)Math.ceil((double)ShadowMetrics.horizontalPadding(padding, radius, preventCornerOverlap));
         background = (RoundedDrawable)((Drawable)delegate.background);
         // The elevation parameter is overwritten with the value just stored in the background.
         elevation = background.padding;
         radius = background.radius;
         boolean overlap = ((CardView)delegate.cardView).getPreventCornerOverlap();
         int verticalPadding = (int)Math.ceil((double)ShadowMetrics.verticalPadding(elevation, radius, overlap));
         delegate.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
      }

   }

   @Override
   public Class getDataClass() {
      return ParcelFileDescriptor.class;
   }

   /**
    * Allocates a new bitmap on every call; nothing is pooled or reused.
    */
   @Override
   public Bitmap get(int width, int height, Bitmap.Config config) {
      return Bitmap.createBitmap(width, height, config);
   }

   @Override
   public void release(Bitmap bitmap) {
      // Once recycled, the bitmap's pixels are freed, so it must not be drawn again.
      bitmap.recycle();
   }

   @Override
   public Object create() {
      return new ResourceEntry();
   }

   @Override
   public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
   }

   /**
    * The data must be a ParcelFileDescriptor, or this throws ClassCastException.
    */
   @Override
   public void close(Object data) throws IOException {
      ((ParcelFileDescriptor)data).close();
   }

   @Override
   public Loader build(LoaderRegistry registry) {
      // Each call builds a new loader whose callback adapter points back to this object.
      return new FileDataLoader(new CallbackAdapter(this, 2), 0);
   }

   @Override
   public void update(byte[] keyBytes, Object value, MessageDigest digest) {
   }

   /**
    * Like get, this allocates a fresh bitmap every time.
    */
   @Override
   public Bitmap obtain(int width, int height, Bitmap.Config config) {
      return Bitmap.createBitmap(width, height, config);
   }

   @Override
   public File getFile(CacheKey key) {
      return null;
   }

   /**
    * Reports length as the count read without touching the array or using the offset.
    */
   @Override
   public int read(byte[] bytes, int offset, int length) {
      return length;
   }

   @Override
   public boolean onOpenSubMenu(MenuModel menu) {
      return false;
   }

   /**
    * Reports length as the count written without touching the array or using the offset.
    */
   @Override
   public int write(byte[] bytes, int offset, int length) {
      return length;
   }

   @Override
   public void teardown() {
   }

   @Override
   public void handle(Throwable error) {
      // The error is logged only when the tag allows that level.
      if(Log.isLoggable("GlideExecutor", Log.ERROR)) {
         Log.e("GlideExecutor", "Request threw uncaught throwable", error);
      }

   }

   @Override
   public void trimMemory(int level) {
   }

   @Override
   public void onResult(int code, Object result) {
   }

   /**
    * Writes the ByteBuffer to the file and returns true on success or false on IOException; the
    * options are not used. The data must be a ByteBuffer, or this throws ClassCastException.
    */
   @Override
   public boolean encode(Object data, File file, EncodeOptions options) {
      ByteBuffer buffer = (ByteBuffer)data;

      boolean written;
      try {
         BufferFiles.writeToFile(buffer, file);
      } catch (IOException e) {
         written = false;
         // The result is false whether or not the failure is logged.
         if(Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
            Log.d("ByteBufferEncoder", "Failed to write data", e);
            written = false;
         }

         return written;
      }

      written = true;
      return written;
   }

   /**
    * The descriptor opened here can be released through close.
    */
   @Override
   public Object open(File file) throws FileNotFoundException {
      // A missing file throws FileNotFoundException.
      return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
   }

   @Override
   public ByteReader createReader(byte[] bytes, ByteOrder order) {
      return new ByteReader(bytes, order);
   }

   @Override
   public void clear() {
   }

   @Override
   public void put(CacheKey key, CacheWriter writer) {
   }
}
