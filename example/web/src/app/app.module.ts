import {NgModule} from '@angular/core';
import {BrowserModule} from '@angular/platform-browser';
import {HttpClientModule} from '@angular/common/http';
// start-import-service
// end-import-service

@NgModule({
  imports: [BrowserModule, HttpClientModule],
  providers: [
    // start-providers-service
    // end-providers-service
  ],
})
export class AppModule {
}
