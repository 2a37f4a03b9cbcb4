// Stand-in for the MoPub ad SDK's ad-placing adapter (an ad service, not rebuilt): with no ad server
// no ad is placed, so it shows exactly the rows of the adapter it wraps, clicks included, and keeps
// what it is given.
package com.mopub.nativeads;

import android.app.Activity;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public final class MoPubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final RecyclerView.Adapter<RecyclerView.ViewHolder> originalAdapter;
  public final List<MoPubAdRenderer> adRenderers = new ArrayList<>();
  public String adUnitId;
  public RequestParameters requestParameters;
  public MoPubNativeAdLoadedListener adLoadedListener;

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

  public void registerAdRenderer(MoPubAdRenderer renderer) {
    adRenderers.add(renderer);
  }

  public void loadAds(String adUnitId, RequestParameters requestParameters) {
    this.adUnitId = adUnitId;
    this.requestParameters = requestParameters;
  }

  public void setAdLoadedListener(MoPubNativeAdLoadedListener listener) {
    adLoadedListener = listener;
  }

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
