// Stand-in for the MoPub ad SDK's ad-placing adapter (an ad service, not rebuilt): with no ad server
// no ad is placed or loaded, so it shows exactly the rows of the adapter it wraps, clicks included.
package com.mopub.nativeads;

import android.app.Activity;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

public final class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final RecyclerView.Adapter<RecyclerView.ViewHolder> originalAdapter;

  @SuppressWarnings("unchecked")
  public MoPubRecyclerAdapter(Activity activity, RecyclerView.Adapter<?> originalAdapter) {
    this.originalAdapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) originalAdapter;
    originalAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
      @Override
      public void onChanged() {
        notifyDataSetChanged();
      }

      @Override
      public void onItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
      }

      @Override
      public void onItemRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
      }

      @Override
      public void onItemRangeRemoved(int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart, itemCount);
      }

      @Override
      public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        notifyDataSetChanged();
      }
    });
  }

  public void registerAdRenderer(MoPubAdRenderer renderer) {}

  public void loadAds(String adUnitId, RequestParameters requestParameters) {}

  /**
   * The listener is dropped, so in this stub onAdLoaded and onAdRemoved are never called. MoPub's
   * adapter calls them as it places and removes ads.
   */
  public void setAdLoadedListener(MoPubNativeAdLoadedListener listener) {}

  @Override
  public int getItemCount() {
    return originalAdapter.getItemCount();
  }

  @Override
  public int getItemViewType(int position) {
    return originalAdapter.getItemViewType(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return originalAdapter.onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    originalAdapter.onBindViewHolder(holder, position);
  }
}
